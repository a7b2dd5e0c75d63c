/*
 * Handles checks on a row's keep and replace boxes, with one instance shared by both boxes of a
 * row. It ignores changes made while the adapter binds the row, keeps the two boxes mutually
 * exclusive, and writes the choice into the row's PendingItem. It then moves the host activity's
 * keep or replace counter by one and refreshes its bulk boxes.
 */
package com.bravovel.elegantteleprompter.conflicts;

import android.widget.CheckBox;
import android.widget.CompoundButton;

public final class ConflictCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ConflictView conflictView;

    public ConflictCheckListener(ConflictView conflictView) {
        super();
        this.conflictView = conflictView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Binding sets the boxes from the item's stored state, so reacting here would count those
        // choices a second time.
        if (conflictView.binding)
            return;

        // Keep and replace exclude each other: find the box that was not clicked.
        CheckBox otherBox = conflictView.keepBox;

        if (buttonView == otherBox) {
            otherBox = conflictView.replaceBox;
        }

        // Unchecking the other box calls this listener again for that box, which recolours the
        // name and lowers its counter. For example, checking keep while replace is set first runs
        // replace with false (replaceCount minus 1), then keep with true (keepCount plus 1).
        if (isChecked && otherBox.isChecked())
            otherBox.setChecked(false);
        else
            conflictView.updateTextColor();

        if (conflictView.item == null)
            return;

        if (buttonView == conflictView.keepBox) {
            if (isChecked)
                conflictView.item.replace = false;

            conflictView.item.keep = isChecked;

            if (conflictView.listener != null) {
                // The listener is cast directly, so any host other than ConflictsActivity would
                // fail here.
                ConflictsActivity activity = (ConflictsActivity) conflictView.listener;
                activity.viewModel.keepCount += (isChecked) ? +1 : -1;
                activity.updateBulkCheckBoxes();
            }
            return;
        }

        if (isChecked)
            conflictView.item.keep = false;

        conflictView.item.replace = isChecked;

        if (conflictView.listener != null) {
            ConflictsActivity activity = (ConflictsActivity) conflictView.listener;
            activity.viewModel.replaceCount += (isChecked) ? +1 : -1;
            activity.updateBulkCheckBoxes();
        }
    }
}

/*
 * Serves both bulk checkboxes of ConflictsActivity and tells them apart by comparing against
 * keepAllBox. It sets every pending item's choice, then the queue's counts, then refreshes the
 * list and the boxes.
 */
package conflictdata;

import android.widget.CompoundButton;

import com.bravovel.elegantteleprompter.conflicts.ConflictsActivity;

import pending.PendingItem;
import pending.PendingQueue;

/**
 * Keep-all and replace-all: a user check gives every conflict that choice, an uncheck takes it
 * from every conflict.
 */
public final class BulkCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ConflictsActivity activity;

    public BulkCheckListener(ConflictsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changes made while activity.updatingChecks is set are ignored, so box updates the
        // activity makes itself do not reapply choices.
        if (activity.updatingChecks) {
            return;
        }
        boolean keep = buttonView == activity.keepAllBox;
        PendingQueue queue = activity.viewModel;
        for (PendingItem item : PendingQueue.pendingItems) {
            if (keep) {
                item.keep = isChecked;
                // Keep and replace stay exclusive: checking keep clears replace, while unchecking
                // keep leaves replace untouched.
                item.replace = item.replace && !isChecked;
            } else {
                item.replace = isChecked;
                item.keep = item.keep && !isChecked;
            }
        }
        if (keep) {
            // For a total of 5, checking keep sets keepCount 5 and replaceCount 0. Unchecking it
            // sets keepCount 0 and leaves replaceCount as it was.
            queue.keepCount = isChecked ? queue.total : 0;
            queue.replaceCount = isChecked ? 0 : queue.replaceCount;
        } else {
            queue.replaceCount = isChecked ? queue.total : 0;
            queue.keepCount = isChecked ? 0 : queue.keepCount;
        }
        activity.adapter.notifyDataSetChanged();
        activity.updateBulkCheckBoxes();
    }
}

/*
 * Receives the script count from the adapter and attaches the custom-sort tip to the sort action's
 * view. It does nothing when there are fewer than two scripts, when no tip exists, or when that
 * view is not found.
 */
package app.scripts;

import android.view.View;

import com.bravovel.elegantteleprompter.paid.R;

import app.scriptlist.ScriptAdapter;

/**
 * Points the custom-sort tip at the sort button once there are scripts enough to arrange.
 */
public final class CustomSortTipAnchor implements ScriptAdapter.CountListener {
    public final ScriptListActivity activity;

    public CustomSortTipAnchor(ScriptListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCount(int count) {
        attachTip(count);
    }

    public void attachTip(int count) {
        // Sorting needs at least two scripts, so a count of 1 returns here.
        if (count < 2 || activity.customSortTip == null) {
            return;
        }
        final View sortButton = activity.findViewById(R.id.action_sort);
        // If the view is absent, the tip stays unattached until a later count.
        if (sortButton != null) {
            activity.customSortTip.attachAnchor(sortButton);
        }
    }
}

package app.scripts;

import android.view.View;

import com.bravovel.elegantteleprompter.paid.R;

import app.scriptlist.ScriptAdapter;

/**
 * Points the custom-sort tip at the sort button once there are scripts enough to arrange.
 */
public final class SortButtonVisibilityListener implements ScriptAdapter.PositionListener {
    public final ScriptListActivity activity;

    public SortButtonVisibilityListener(ScriptListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndex(int index) {
        onCount(index);
    }

    public void onCount(int count) {
        if (count < 2 || activity.customSortTip == null) {
            return;
        }
        final View sortButton = activity.findViewById(R.id.action_sort);
        if (sortButton != null) {
            activity.customSortTip.attachAnchor(sortButton);
        }
    }
}

package app.scripts;

import android.view.View;

import app.scriptlist.ScriptAdapter;

/**
 * Anchors the swipe and hold tips on the first row once the list shows one.
 */
public final class FirstRowTipAnchor implements Runnable, ScriptAdapter.FirstRowListener {
    public final ScriptListActivity activity;
    public boolean posted;

    public FirstRowTipAnchor(ScriptListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstRow() {
        run();
    }

    @Override
    public void run() {
        final View row = activity.recyclerView.getChildAt(0);
        if (row == null) {
            // The rows are laid out after this pass; try once more then.
            if (!posted) {
                posted = true;
                activity.recyclerView.post(this);
            }
            return;
        }
        if (activity.swipeLeftTip != null) activity.swipeLeftTip.attachAnchor(row);
        if (activity.swipeRightTip != null) activity.swipeRightTip.attachAnchor(row);
        if (activity.holdScriptTip != null) activity.holdScriptTip.attachAnchor(row);
    }
}

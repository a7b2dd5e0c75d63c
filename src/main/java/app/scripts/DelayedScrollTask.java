package app.scripts;

import java.util.List;

import app.script.store.OrderedScript;

/**
 * Run after a long press has started selection: selects the pressed script and keeps its row in
 * view.
 */
public final class DelayedScrollTask implements Runnable {
    public final ScriptListActivity activity;
    public final int scriptId;

    public DelayedScrollTask(ScriptListActivity activity, int scriptId) {
        this.activity = activity;
        this.scriptId = scriptId;
    }

    @Override
    public void run() {
        activity.adapter.updateSelection(scriptId, true);
        final List<OrderedScript> scripts = activity.adapter.scripts;
        if (scripts == null) {
            return;
        }
        for (int i = 0; i < scripts.size(); i++) {
            if (scripts.get(i).scriptId == scriptId) {
                activity.adapter.notifyItemChanged(i);
                activity.recyclerView.scrollToPosition(i);
                return;
            }
        }
    }
}

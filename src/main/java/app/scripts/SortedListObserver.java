package app.scripts;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.script.store.OrderedScript;
import app.scriptlist.ScriptAdapter;

/**
 * Puts each loaded list of scripts in the chosen order and hands it to the adapter.
 */
public final class SortedListObserver implements Observer<List<OrderedScript>> {
    public final ScriptListActivity activity;

    public SortedListObserver(ScriptListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<OrderedScript> loaded) {
        final ScriptAdapter adapter = activity.adapter;
        // A modifiable copy, since sortScripts sorts adapter.scripts in place.
        final List<OrderedScript> scripts = loaded == null ? new ArrayList<>() : new ArrayList<>(loaded);
        if (adapter.comparator != null) {
            Collections.sort(scripts, adapter.comparator);
        }
        adapter.scripts = scripts;
        adapter.submitScripts(scripts);
    }
}

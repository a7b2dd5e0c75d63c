/*
 * startSelection opens the action mode once, puts the adapter in selection mode and reports the
 * current count to the host. The ActionMode callbacks then fill the SelectionMenu and handle taps
 * until the mode is destroyed, which turns selection off again. isSelectionMode blocks a second
 * start and is reset only in onDestroyActionMode. Each action reads the adapter's selectedIds
 * collection.
 */
package app.selection;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.bravovel.elegantteleprompter.paid.R;

import java.util.ArrayList;
import java.util.List;

import app.script.store.OrderedScript;
import app.scriptlist.ScriptAdapter;
import app.scripts.DeferredCallTask;
import app.scripts.ScriptListActivity;
import app.scripts.ScriptListViewModel;
import app.ui.ChooserFragment;

/**
 * Selection of scripts on the list screen, shown as an action mode whose title counts the selected
 * scripts. Its items select or deselect all, change the labels of the selection or delete it.
 */
public final class SelectionMode implements ActionMode.Callback {

    public final ScriptListActivity activity;
    public final ScriptAdapter adapter;
    public final ScriptListViewModel viewModel;
    public final ScriptListActivity host;
    public final SelectionMenu menuState = new SelectionMenu();
    public boolean isSelectionMode;

    public SelectionMode(ScriptListActivity activity, ScriptAdapter adapter,
                         ScriptListViewModel viewModel, ScriptListActivity host) {
        this.activity = activity;
        this.adapter = adapter;
        this.viewModel = viewModel;
        this.host = host;
    }

    public void startSelection() {
        // Returning early keeps a second action mode from opening over the first.
        if (isSelectionMode) {
            return;
        }
        isSelectionMode = true;
        menuState.actionMode = activity.startSupportActionMode(this);
        adapter.setSelectionMode(true);
        // Ids restored from a saved state are already selected.
        host.updateSelectionCount(adapter.selectedIds.size());
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_selection, menu);
        menuState.title = activity.getString(R.string.select_scripts);
        menuState.selectAllItem = menu.findItem(R.id.action_select_all);
        menuState.multiItem = menu.findItem(R.id.action_change_labels);
        menuState.anyItem = menu.findItem(R.id.action_delete);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False: nothing in the menu changes here, so no refresh is needed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.action_select_all) {
            final List<OrderedScript> scripts = adapter.scripts;
            final int total = scripts == null ? 0 : scripts.size();
            // Select all toggles. If every listed script is selected, it clears; otherwise it adds
            // each listed id. Example: with 3 scripts and 3 selected the selection is cleared, and
            // with 2 selected all 3 become selected. An empty list with nothing selected counts as
            // all selected.
            if (adapter.selectedIds.size() == total) {
                adapter.selectedIds.clear();
            } else if (scripts != null) {
                for (OrderedScript script : scripts) {
                    adapter.selectedIds.add(script.scriptId);
                }
            }
            adapter.notifyDataSetChanged();
            host.updateSelectionCount(adapter.selectedIds.size());
            return true;
        } else if (id == R.id.action_change_labels) {
            // The chooser gets its own copy of the ids, so later changes to the selection don't
            // reach it.
            ChooserFragment.newInstance(new ArrayList<Integer>(adapter.selectedIds), false)
                    .show(activity.getSupportFragmentManager(), "change_labels");
            if (host.changeLabelsTip != null) {
                host.changeLabelsTip.dismiss(false);
            }
            return true;
        } else if (id == R.id.action_delete) {
            // The deletion runs on the view model's executor with a copy of the ids, taken before
            // mode.finish() ends the selection.
            viewModel.executor.execute(new DeferredCallTask(viewModel, 0,
                    new ArrayList<Integer>(adapter.selectedIds)));
            mode.finish();
            return true;
        }
        // Items not handled here return false.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        isSelectionMode = false;
        menuState.actionMode = null;
        adapter.setSelectionMode(false);
    }
}

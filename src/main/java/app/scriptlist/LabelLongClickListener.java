/*
 * Opens the label chooser for one script when a label chip on its row is long-pressed.
 */
package app.scriptlist;

import android.view.View;

import app.ui.ChooserFragment;

import java.util.ArrayList;

import app.scripts.ScriptListActivity;

public final class LabelLongClickListener implements View.OnLongClickListener {
    public final ScriptAdapter.ScriptViewHolder holder;

    public LabelLongClickListener(ScriptAdapter.ScriptViewHolder scriptViewHolder) {
        this.holder = scriptViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        ScriptAdapter.ScriptViewHolder scriptViewHolder = this.holder;
        ScriptListActivity scriptListActivity = scriptViewHolder.adapter.host;
        int scriptId = scriptViewHolder.entry.scriptId;
        scriptListActivity.getClass();
        // The chooser takes a list of script ids, so this row's single id is wrapped in one.
        ArrayList<Integer> scriptIds = new ArrayList<>();
        scriptIds.add(Integer.valueOf(scriptId));
        ChooserFragment.newInstance(scriptIds, false).show(scriptListActivity.getSupportFragmentManager(), "change_labels");
        // Returning true consumes the long press.
        return true;
    }
}

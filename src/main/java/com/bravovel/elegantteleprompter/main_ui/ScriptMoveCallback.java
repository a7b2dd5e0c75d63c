package com.bravovel.elegantteleprompter.main_ui;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.script.store.OrderedScript;
import app.script.store.ScriptLabelLink;
import app.scripts.ScriptListViewModel;

/**
 * Moves a row dragged by its handle in the custom order. When the drag ends, the rows' new places
 * are stored as the script_order of each script in the current label, the first row highest, as
 * the custom order (OrderedScript.CUSTOM_ORDER) reads them.
 */
public final class ScriptMoveCallback extends ItemTouchHelper.SimpleCallback {

    public final MainActivity activity;
    public boolean moved;

    public ScriptMoveCallback(MainActivity activity) {
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        this.activity = activity;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press starts selection; a drag starts from the handle only.
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        final List<OrderedScript> scripts = activity.adapter.scripts;
        final int from = viewHolder.getBindingAdapterPosition();
        final int to = target.getBindingAdapterPosition();
        if (scripts == null || from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
            return false;
        }
        scripts.add(to, scripts.remove(from));
        activity.adapter.notifyItemMoved(from, to);
        moved = true;
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (!moved) {
            return;
        }
        moved = false;
        final ScriptListViewModel viewModel = activity.viewModel;
        final List<OrderedScript> scripts = activity.adapter.scripts;
        final ArrayList<ScriptLabelLink> links = new ArrayList<>(scripts.size());
        for (int i = 0; i < scripts.size(); i++) {
            final OrderedScript script = scripts.get(i);
            script.order = scripts.size() - i;
            links.add(new ScriptLabelLink(viewModel.labelId, script.scriptId, script.order));
        }
        viewModel.executor.execute(() -> viewModel.scriptDao.updateLabelLinks(links));
    }
}

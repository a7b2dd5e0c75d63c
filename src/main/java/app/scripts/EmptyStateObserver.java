/*
 * Registered on the activity's adapter, it re-checks the empty view and the select item after each
 * full change, insertion or removal, going by the adapter's item count alone.
 */
package app.scripts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the empty view while the list has no scripts, and offers selection only when it has some.
 */
public final class EmptyStateObserver extends RecyclerView.AdapterDataObserver {
    public final ScriptListActivity activity;

    public EmptyStateObserver(ScriptListActivity activity) {
        this.activity = activity;
    }

    public void update() {
        final boolean empty = activity.adapter.getItemCount() == 0;
        activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // selectMenuItem is null until the activity assigns it, so a change before then updates
        // only the empty view.
        if (activity.selectMenuItem != null) {
            activity.selectMenuItem.setVisible(!empty);
        }
    }

    @Override
    public void onChanged() {
        update();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        update();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        update();
    }
}

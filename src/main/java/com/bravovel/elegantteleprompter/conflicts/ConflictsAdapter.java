/*
 * Feeds the PendingItem list to a RecyclerView, one ConflictView row per item. Each holder
 * inflates conflict_item, keeps its ConflictView and gives it the activity as listener. Binding
 * copies the item's name and choices into the row with the binding flag set.
 */
package com.bravovel.elegantteleprompter.conflicts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravovel.elegantteleprompter.paid.R;

import pending.PendingItem;

import java.util.List;

public final class ConflictsAdapter extends RecyclerView.Adapter<ConflictsAdapter.ConflictViewHolder> {
    public ConflictsActivity activity;
    public List<PendingItem> conflicts;
    public ConflictsActivity listener;

    public ConflictsAdapter() {
    }

    @Override
    public final int getItemCount() {
        // A list that has not been set yet counts as empty.
        return (this.conflicts != null) ? this.conflicts.size() : 0;
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they stay stable only while the list order does not change.
        return position;
    }

    @NonNull
    @Override
    public final ConflictViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(activity).inflate(R.layout.conflict_item, parent, false);
        ConflictViewHolder holder = new ConflictViewHolder(row);
        holder.conflictView = row.findViewById(R.id.conflict_item);
        // The listener is set once per holder at creation and reused when the holder is recycled.
        holder.conflictView.setListener(listener);
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull ConflictViewHolder holder, int position) {
        PendingItem item = this.conflicts.get(position);

        holder.conflictView.item = item;
        holder.conflictView.scriptNameView.setText(item.scriptName);
        // The flag makes ConflictCheckListener skip these programmatic checks, so counters do not
        // change; the colour is then updated directly because the listener did not do it.
        holder.conflictView.binding = true;
        holder.conflictView.keepBox.setChecked(item.keep);
        holder.conflictView.replaceBox.setChecked(item.replace);
        holder.conflictView.updateTextColor();
        holder.conflictView.binding = false;
    }

    public final class ConflictViewHolder extends RecyclerView.ViewHolder {
        public ConflictView conflictView;

        public ConflictViewHolder(View itemView) {
            super(itemView);
        }
    }
}

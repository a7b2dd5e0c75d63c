/*
 * Gives each label row a three-state checkbox whose state comes from three ID sets held by the
 * adapter and shared by every row's view holder. Callers fill the sets or call checkItems, which
 * moves IDs from indeterminate to checked and rebinds all rows. bind then reads the sets for each
 * label, so the sets are the only source of what a row shows. The label with id 1 is the one
 * exception.
 */
package com.bravovel.elegantteleprompter.labels.checkable;

import app.labels.LabelAdapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.ui.ChooserFragment;
import app.ui.ClickDispatcher;
import app.ui.MultiListener;

import com.bravovel.elegantteleprompter.paid.R;

import java.util.AbstractCollection;
import java.util.HashSet;

import app.script.store.Label;

public final class CheckableItemAdapter extends LabelAdapter
{
    /**
     * IDs shown as checked; bind tests this set first, so an ID that is also in indeterminateIds
     * still shows checked.
     */
    public final HashSet checkedIds;
    public final HashSet indeterminateIds;
    /**
     * IDs whose box may show the indeterminate state; a row found in indeterminateIds gets it
     * enabled either way.
     */
    public final HashSet indeterminateEnabledIds;
    public final ChooserFragment chooser;

    public CheckableItemAdapter(Context context, ChooserFragment fragment)
    {
        super(context, fragment);
        this.chooser = fragment;
        this.indeterminateEnabledIds = new HashSet();
        this.checkedIds = new HashSet();
        this.indeterminateIds = new HashSet();
    }

    @Override
    public final LabelViewHolder newViewHolder(View view)
    {
        return new CheckableViewHolder(view);
    }

    /**
     * @param ids label IDs to mark as checked; they stop being
     *                 indeterminate.
     */
    public final void checkItems(@NonNull AbstractCollection ids)
    {
        this.indeterminateIds.removeAll(ids);
        this.checkedIds.addAll(ids);

        // Rebinds every row, because the given IDs may sit anywhere in the list.
        this.notifyItemRangeChanged(0, this.getItemCount());
    }

    public final class CheckableViewHolder extends LabelAdapter.LabelViewHolder
    {
        public final TriStateCheckBox checkBox;

        public CheckableViewHolder(View itemView)
        {
            super(itemView);

            this.checkBox = itemView.findViewById(R.id.label_item_checkBox);
            this.checkBox.setOnChangeListener(new MultiListener(this));
            this.checkBox.setVisibility(View.VISIBLE);

            itemView.setOnClickListener(new ClickDispatcher(0, this));
        }

        @Override
        public final void bind(Label item)
        {
            super.bind(item);

            final int tagId = item.id;

            if(tagId == 1) // label 1 always shows as checked and can't be changed
            {
                // Returns before reading the sets, so nothing in them changes this row.
                this.checkBox.setEnabled(false);
                this.checkBox.setState(1);
                return;
            }

            this.checkBox.setEnabled(true);

            final boolean indeterminateEnabled = CheckableItemAdapter.this.indeterminateEnabledIds.contains(tagId);
            // On a recycled box still in state 0, setting this resets the state to 2 before the
            // new state is applied.
            this.checkBox.setIndeterminateEnabled(indeterminateEnabled);

            // Codes follow TriStateCheckBox: 1 checked, 0 indeterminate, 2 unchecked.
            if(CheckableItemAdapter.this.checkedIds.contains(tagId)) this.checkBox.setState(1);
            else if(CheckableItemAdapter.this.indeterminateIds.contains(tagId))
            {
                // Enabled before setState(0) because setIndeterminateEnabled turns a state of 0
                // into 2; in the other order the row would show unchecked.
                this.checkBox.setIndeterminateEnabled(true);
                this.checkBox.setState(0);
            }
            else this.checkBox.setState(2);
        }
    }

}

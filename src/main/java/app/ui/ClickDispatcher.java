/*
 * Serves as one click listener for three unrelated actions, chosen by kind, with target cast to
 * the type each action needs. Kind 0 flips a checkable row's box and rebinds that row. Kind 1
 * toggles preview playback and controls. Any other kind sets the restore fragment's view model
 * page to -1. A target of the wrong type for its kind throws ClassCastException.
 */
package app.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.bravovel.elegantteleprompter.labels.checkable.CheckableItemAdapter;

import app.preview.PreviewController;
import m3.RestoreFragment;

public final class ClickDispatcher
implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default:
                ((RestoreFragment)this.target).viewModel.setPage(-1);
                return;
            case 1:
                ((PreviewController)this.target).togglePlaybackAndControls();
                return;
            case 0:
                CheckableItemAdapter.CheckableViewHolder holder = (CheckableItemAdapter.CheckableViewHolder)this.target;
                CompoundButton checkBox = holder.checkBox;
                checkBox.setChecked(!checkBox.isChecked());
                CheckableItemAdapter checkableItemAdapter = (CheckableItemAdapter) holder.getAdapter();
                // Rebinds only the clicked row, at its current binding position.
                checkableItemAdapter.notifyItemRangeChanged(holder.getBindingAdapterPosition(), 1, null);
                return;
        }
    }
}

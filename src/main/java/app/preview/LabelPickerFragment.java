package app.preview;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.bravovel.elegantteleprompter.paid.R;

import app.core.AppExecutors;
import app.labels.LabelAdapter;
import app.labels.LabelListFragment;
import app.script.store.Label;
import app.zalvalix.ui.ConfirmDialog;

/**
 * The label switcher sheet opened from the current-label chip. A tap makes a label the current
 * one; a long press offers to edit or delete it. Label 1 (all scripts) can be chosen but never
 * edited or deleted. The host context must implement LabelPickerListener.
 */
public class LabelPickerFragment extends LabelListFragment {
    public LabelPickerListener pickerListener;

    public interface LabelPickerListener {
        void setCurrentLabel(int labelId);

        void onLabelChosen(Label label);

        void onLabelDeleted(int labelId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.pickerListener = (LabelPickerListener) context;
    }

    @Override
    public LabelAdapter createAdapter() {
        return new PickerAdapter(getContext(), this);
    }

    @Override
    public void onLabelClick(Label label) {
        this.pickerListener.setCurrentLabel(label.id);
        dismiss();
    }

    public final void showLabelMenu(View anchor, Label label) {
        PopupMenu menu = new PopupMenu(anchor.getContext(), anchor);
        menu.getMenu().add(0, R.string.labels_edit, 0, R.string.labels_edit);
        menu.getMenu().add(0, R.string.labels_delete, 1, R.string.labels_delete);
        menu.setOnMenuItemClickListener((MenuItem item) -> {
            if (item.getItemId() == R.string.labels_edit) {
                this.pickerListener.onLabelChosen(label);
                dismiss();
            } else {
                ConfirmDialog.showConfirmDialog(anchor.getContext(), R.string.labels_delete_confirm, () -> deleteLabel(label));
            }
            return true;
        });
        menu.show();
    }

    /**
     * Deletes on the labels executor; the host hears of it on the main thread afterwards, so it
     * can fall back from a deleted current label.
     */
    public final void deleteLabel(Label label) {
        LabelPickerListener listener = this.pickerListener;
        this.viewModel.executor.execute(() -> {
            this.viewModel.dao.delete(label);
            AppExecutors.getInstance().mainThreadExecutor.execute(() -> listener.onLabelDeleted(label.id));
        });
    }

    public final class PickerAdapter extends LabelAdapter {
        public PickerAdapter(Context context, LabelListFragment fragment) {
            super(context, fragment);
        }

        @Override
        public LabelViewHolder newViewHolder(View view) {
            return new PickerViewHolder(view);
        }

        public final class PickerViewHolder extends LabelAdapter.LabelViewHolder {
            public PickerViewHolder(View view) {
                super(view);
                view.setOnLongClickListener((View row) -> {
                    // label 1 holds every script and is neither renamed nor deleted
                    if (this.label == null || this.label.id == 1) {
                        return false;
                    }
                    showLabelMenu(row, this.label);
                    return true;
                });
            }
        }
    }
}

package app.editor;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the editor's stored label ids current. The first list also becomes the selection, so a
 * save keeps the labels the script has.
 */
public final class StoredLabelsObserver implements Observer<List<Integer>> {
    public final EditorActivity activity;

    public StoredLabelsObserver(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(List<Integer> labelIds) {
        if (labelIds == null) return;
        if (activity.stored == null) {
            activity.selected.addAll(labelIds);
        }
        activity.stored = new ArrayList<>(labelIds);
    }
}

package model;

import androidx.databinding.BaseObservable;

/**
 * Progress of the running task, shown by the progress_view binding. Writers change a field and then
 * call notifyFieldChanged with its field id (1 done, 3 label, 4 max) so the bound views refresh.
 */
public class ProgressState extends BaseObservable {
    public int max;
    public String label;
    public int done;

    public final void notifyFieldChanged(int fieldId) {
        notifyPropertyChanged(fieldId);
    }
}

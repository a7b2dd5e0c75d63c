package app.progress;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import model.ProgressState;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the included progress view binding. The 1 passed to the super constructor matches the
 * single local field id 0, the progress state, accepted by the subclass onFieldChange().
 */
public abstract class ProgressStatsBinding extends ViewDataBinding {

    public final ProgressBar progressBar;
    public final TextView progressText;
    public final TextView labelText;
    public final TextView maxText;

    public ProgressState progressState;

    public ProgressStatsBinding(DataBindingComponent _bindingComponent, View _root
            , ProgressBar progressBar, TextView progressText, TextView labelText
            , TextView maxText) {
        super(_bindingComponent, _root, 1);
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.labelText = labelText;
        this.maxText = maxText;
    }

    public abstract void setProgressState(ProgressState progressState);
}

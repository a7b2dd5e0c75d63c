package app.progress;

import android.view.View;
import android.widget.Button;

import m3.RecoveryViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the restore panel binding. The 5 passed to the super constructor equals the number of
 * local field ids, 0 to 4, that RestorePanelBinding.onFieldChange() dispatches.
 */
public abstract class RestoreButtonsBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public final Button finishButton;
    public final ProgressStatsBinding progressBinding;
    public final Button restoreButton;
    public RecoveryViewModel mViewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public RestoreButtonsBinding(DataBindingComponent _bindingComponent, View _root
            , Button finishButton, ProgressStatsBinding progressBinding, Button restoreButton
    ) {
        super(_bindingComponent, _root, 5);
        this.finishButton = finishButton;
        this.progressBinding = progressBinding;
        this.restoreButton = restoreButton;
    }

    public abstract void setViewModel(RecoveryViewModel viewModel);
}

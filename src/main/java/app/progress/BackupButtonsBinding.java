/*
 * Holds the views of the backup panel that its data binding writes: the backup and next buttons, a
 * scroll view and the included progress view's binding, all fixed at construction. The current
 * view model is kept in mViewModel, which the subclass's setViewModel fills before it schedules a
 * rebind.
 */
package app.progress;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import m3.RecoveryViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the backup panel binding. The 5 passed to the super constructor equals the number of
 * local field ids, 0 to 4, that BackupPanelBinding.onFieldChange() dispatches.
 */
public abstract class BackupButtonsBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public final Button backupButton;
    public final Button nextButton;
    /**
     * Binding of the included progress view; the subclass forwards invalidation, the lifecycle
     * owner and the progress state to it.
     */
    public final ProgressStatsBinding progressBinding;
    public final ScrollView scrollView;
    public RecoveryViewModel mViewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public BackupButtonsBinding(DataBindingComponent _bindingComponent, View _root
            , Button backupButton, Button nextButton, ProgressStatsBinding progressBinding
            , ScrollView scrollView) {
        super(_bindingComponent, _root, 5);
        this.backupButton = backupButton;
        this.nextButton = nextButton;
        this.progressBinding = progressBinding;
        this.scrollView = scrollView;
    }

    public abstract void setViewModel(RecoveryViewModel viewModel);
}

/*
 * Keeps a progress bar and the step, max and label texts in step with one ProgressState.
 * setProgressState, invalidateAll and property notifications from the registered state only set
 * bits in dirtyFlags. executeBindings later takes and clears those bits under the lock, reads just
 * the state fields the bits call for, and writes the matching views. A null state is written as 0
 * for max and step and a null label.
 */
package app.progress;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravovel.elegantteleprompter.paid.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import model.ProgressState;

public final class ProgressStatsPanelBinding extends ProgressStatsBinding {
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Lets mapBindings place the slash view at index 5 of the bindings array.
        VIEW_IDS.put(R.id.slash, 5);
    }

    // 0x1: progress state, 0x2: title, 0x4: max, 0x8: step, 0x10: invalidate all
    public long dirtyFlags;

    public ProgressStatsPanelBinding(DataBindingComponent _bindingComponent, View root
            , ProgressBar progressBar, TextView progressText, TextView labelText, TextView maxText
    ) {
        super(_bindingComponent, root, progressBar, progressText, labelText, maxText);
    }

    // The mapper builds this binding from the views this collects.
    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // 2 is the progressState variable, the only one this layout declares.
        if (variableId == 2) {
            setProgressState((ProgressState) variable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the state registered in setProgressState, is observed; returning
        // false for any other id tells the framework no rebind is needed.
        if (localFieldId != 0) {
            return false;
        }
        // fieldId 0 means the whole state changed, and the others name single properties, each
        // with its own bit; any other id returns false. For example, a notification with fieldId 4
        // sets 0x4, so the next pass rewrites only the bar's max and the max text.
        switch (fieldId) {
            // the whole progress state
            case 0 -> {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                    return true;
                }
            }
            // title
            case 3 -> {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                    return true;
                }
            }
            // max
            case 4 -> {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                    return true;
                }
            }
            // step
            case 1 -> {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void setProgressState(ProgressState progressState) {
        // Registering before storing moves the observer from the previous state to the new one, so
        // later changes on this state reach onFieldChange as local field 0.
        updateRegistration(0, progressState);
        this.progressState = progressState;
        synchronized(this) {
            // 0x1 is in every mask executeBindings() tests, so a new state rewrites the title, max
            // and step.
            this.dirtyFlags |= 0x1L;
        }
        // Id 2 matches the progressState variable accepted by setVariable.
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x10 is in every mask executeBindings() tests, so all three texts and the bar
            // refresh.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included layouts here, so pending work lies only in this binding's own
            // flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during the pass sets
            // fresh bits and triggers another pass rather than being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ProgressState progressState = this.progressState;
        int maxInt = 0;
        String maxString = null;
        int stepInt = 0;
        String progressStateStepString = null;
        String progressStateLabelString = null;

        // 0x1f covers all five bits, and each inner mask is one field's bit plus 0x1 and 0x10.
        // With dirtyFlags 0x8, only 0x19 matches, so only done is read and only the bar progress
        // and step text are written; with 0x1 or 0x10, all three match.
        if ((dirtyFlags & 0x1fL) != 0L) {
                    if ((dirtyFlags & 0x13L) != 0L && progressState != null) {
                        // read progressState.label
                        progressStateLabelString = progressState.label;
                    }
                    if ((dirtyFlags & 0x15L) != 0L) {
                        if (progressState != null) {
                            // read progressState.max
                            maxInt = progressState.max;
                        }
                        maxString = String.valueOf(maxInt);
                    }
                    if ((dirtyFlags & 0x19L) != 0L) {
                        if (progressState != null) {
                            // read progressState.done
                            stepInt = progressState.done;
                        }
                        progressStateStepString = String.valueOf(stepInt);
                    }
        }

        // Max is written before progress because ProgressBar clamps progress to its max; when both
        // are dirty, a new step above the old max is kept rather than cut down.
        if ((dirtyFlags & 0x15L) != 0L) {
            progressBar.setMax(maxInt);
            TextViewBindingAdapter.setText(maxText, maxString);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            progressBar.setProgress(stepInt);
            TextViewBindingAdapter.setText(progressText, progressStateStepString);
        }
        if ((dirtyFlags & 0x13L) != 0L) {
            TextViewBindingAdapter.setText(labelText, progressStateLabelString);
        }
    }
}

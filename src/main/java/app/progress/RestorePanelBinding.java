package app.progress;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.bravovel.elegantteleprompter.paid.R;

import model.ProgressState;
import status.GuideMode;
import status.FolderStatus;
import status.ProcessStatus;
import m3.RecoveryViewModel;

/**
 * Binds a RecoveryViewModel to the restore panel. Finish depends only on the restore status,
 * while restore also needs the folder LOADED. Stage rules for the buttons, scroll view and progress
 * view match the backup panel.
 */
public final class RestorePanelBinding extends RestoreButtonsBinding {
  public static final ViewDataBinding.IncludedLayouts INCLUDE_LAYOUTS =
      new ViewDataBinding.IncludedLayouts(6);

  public static final SparseIntArray VIEW_IDS;

  static {
    // The bindings array is ordered 0 root ConstraintLayout, 1 scroll view, 2 finish, 3 restore, 4
    // included progress_view, 5 restore label. The constructor casts by these indexes.
    String[] incls_0 = {
      "progress_view",
    };
    int[] includeIndexes = {
      4,
    };
    int[] incls_1 = {
      R.layout.progress_view,
    };
    INCLUDE_LAYOUTS.layouts[0] = incls_0;
    INCLUDE_LAYOUTS.indexes[0] = includeIndexes;
    INCLUDE_LAYOUTS.layoutIds[0] = incls_1;
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.restore_label, 5);
  }

  /*
   * 0x1: progress state, 0x2: progress binding, 0x4: guide mode, 0x8: folder status,
   * 0x10: restore status, 0x20: view model, 0x40: invalidate all;
   * higher bits record which branches of the conditions were taken.
   */
  public long dirtyFlags = -1;

  public final ScrollView scrollView;

  public RestorePanelBinding(DataBindingComponent _bindingComponent, View root) {
    this(_bindingComponent, root, mapBindings(_bindingComponent, root));
  }

  private RestorePanelBinding(DataBindingComponent _bindingComponent, View _root, Object[] _options) {
    super(_bindingComponent, _root
        , (Button) _options[2]
        , (ProgressStatsBinding) _options[4]
        , (Button) _options[3]
        );
    // The final invalidateAll() marks everything dirty, so the first pass fills every view.
    this.finishButton.setTag(null);
    ConstraintLayout _bindTmpPath0 = (ConstraintLayout) _options[0];
    _bindTmpPath0.setTag(null);
    this.scrollView = (ScrollView) _options[1];
    this.scrollView.setTag(null);
    ViewDataBinding includedBinding = this.progressBinding;
    // If index 4 held no binding, the link is skipped.
    if (includedBinding != null) {
      setContainedBinding(includedBinding);
    }
    this.restoreButton.setTag(null);
    // Stores this binding on the root view under R.id.dataBinding.
    _root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // 5 is the viewModel variable, the only one this layout declares.
    if (variableId == 5) {
      setViewModel((RecoveryViewModel) variable);
      return true;
    }
    return false;
  }

  // Collects the bound views of the layout and its included progress view.
  private static Object[] mapBindings(DataBindingComponent bindingComponent, View root) {
    // Six slots cover indexes 0 to 5, the highest being the restore label at 5.
    Object[] bindings = new Object[6];
    bindings = mapBindings(bindingComponent, root, bindings.length, INCLUDE_LAYOUTS, VIEW_IDS);
    return bindings;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
            // 0x40 is in every mask executeBindings() tests, so the next pass rewrites every view.
            // The included binding is reset too.
            dirtyFlags = 0x40L;
    }
    progressBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
    }
    if (progressBinding.hasPendingBindings()) {
            return true;
    }
    return false;
  }

  @Override
  public final void setViewModel(RecoveryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
                // 0x20 is in every mask executeBindings() tests. With a null view model, the
                // buttons, scroll view and progress view go GONE and restore is disabled. Finish is
                // still enabled, because a missing status counts as not started.
                this.dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progressBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids are 0 progress, 1 included binding, 2 guide mode, 3 folder status and 4
    // restore status. This order differs from the backup panel, and the indexes used in
    // executeBindings() follow it.
    switch (localFieldId) {
      case 0 :
                return onChangeProgressState(fieldId);
      case 1 :
                return onChangeProgressBinding(fieldId);
      case 2 :
                return onChangeGuideMode(fieldId);
      case 3 :
                return onChangeFolderStatus(fieldId);
      case 4 :
                if (fieldId == 0) {
                    synchronized(this) {
                            dirtyFlags |= 0x10L;
                            return true;
                    }
                }
                return false;
    }
    return false;
  }
  public final boolean onChangeProgressBinding(int fieldId) {
    if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
                    return true;
            }
    }
    return false;
  }
  public final boolean onChangeFolderStatus(int fieldId) {
    if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
                    return true;
            }
    }
    return false;
  }
  public final boolean onChangeProgressState(int fieldId) {
    if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
                    return true;
            }
    }
    return false;
  }
  public final boolean onChangeGuideMode(int fieldId) {
    if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
                    return true;
            }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
    }
    RecoveryViewModel viewModel = mViewModel;
    MutableLiveData<ProcessStatus> viewModelRestoreStatus = null;
    ProgressState viewModelProgress;
    boolean isOneTask;
    boolean isGuide;
    int buttonsVisibility;
    boolean isLoaded;
    ProcessStatus restoreStatusValue;
    boolean isStarted;
    boolean notStarted;

    // 0x7d covers every input bit except 0x2, the included binding.
    if ((dirtyFlags & 0x7dL) != 0L) {
        if ((dirtyFlags & 0x61L) != 0L) {
                    if (viewModel != null) {
                        // read viewModel.progress
                        viewModelProgress = viewModel.progress;
                    } else {
                        viewModelProgress = null;
                    }
                    // Slot 0 is re-bound only when the event differs from the held one by
                    // reference.
                    updateRegistration(0, viewModelProgress);
        } else {
                    viewModelProgress = null;
        }
        // 0x74 means invalidate, view model, restore status or guide mode changed.
        long modeFlags = dirtyFlags & 0x74L;
        if (modeFlags != 0L) {
                    MutableLiveData<GuideMode> viewModelGuideMode;
                    if (viewModel != null) {
                        // read viewModel.guideMode
                        viewModelGuideMode = viewModel.guideMode;
                    } else {
                        viewModelGuideMode = null;
                    }
                    updateLiveDataRegistration(2, viewModelGuideMode);
                    GuideMode guideModeValue;
                    if (viewModelGuideMode != null) {
                        guideModeValue = viewModelGuideMode.getValue();
                    } else {
                        guideModeValue = null;
                    }
                    if (guideModeValue != null) {
                        isOneTask = guideModeValue.equals(GuideMode.ONE_TASK);
                        isGuide = guideModeValue.equals(GuideMode.GUIDE);
                    } else {
                        isGuide = false;
                        isOneTask = false;
                    }
                    if (modeFlags != 0L) {
                        // Branch bits, each false/true: 0x20000/0x40000 is one-task, 0x80/0x100
                        // and 0x800/0x1000 are guide, and 0x2000/0x4000 is loaded.
                        dirtyFlags |= isOneTask ? 0x40000L : 0x20000L;
                    }
                    if ((dirtyFlags & 0x74L) != 0L) {
                        dirtyFlags |= isGuide ? 0x100L : 0x80L;
                    }
                    if ((dirtyFlags & 0x64L) != 0L) {
                        dirtyFlags |= isGuide ? 0x1000L : 0x800L;
                    }
                    // A null or non-GUIDE stage leaves isGuide false, so both buttons go GONE.
                    if ((dirtyFlags & 0x64L) != 0L && !isGuide) {
                        buttonsVisibility = View.GONE;
                    } else {
                        buttonsVisibility = View.VISIBLE;
                    }
        } else {
                    isGuide = false;
                    buttonsVisibility = 0;
                    isOneTask = false;
        }
        long stateFlags = dirtyFlags & 0x78L;
        if (stateFlags != 0L) {
                    MutableLiveData<FolderStatus> viewModelFolderStatus;
                    if (viewModel != null) {
                        // read viewModel.folderStatus
                        viewModelFolderStatus = viewModel.folderStatus;
                    } else {
                        viewModelFolderStatus = null;
                    }
                    updateLiveDataRegistration(3, viewModelFolderStatus);
                    FolderStatus folderStatusValue;
                    if (viewModelFolderStatus != null) {
                        folderStatusValue = viewModelFolderStatus.getValue();
                    } else {
                        folderStatusValue = null;
                    }
                    if (folderStatusValue != null) {
                        isLoaded = folderStatusValue.equals(FolderStatus.LOADED);
                    } else {
                        isLoaded = false;
                    }
                    if (stateFlags != 0L) {
                        dirtyFlags |= isLoaded ? 0x4000L : 0x2000L;
                    }
        } else {
                    isLoaded = false;
        }
        // 0x70 means invalidate, view model or restore status changed. This result drives finish
        // directly.
        if ((dirtyFlags & 0x70L) != 0L) {
                    if (viewModel != null) {
                        // read viewModel.restoreStatus
                        viewModelRestoreStatus = viewModel.restoreStatus;
                    } else {
                        viewModelRestoreStatus = null;
                    }
                    updateLiveDataRegistration(4, viewModelRestoreStatus);
                    if (viewModelRestoreStatus != null) {
                        restoreStatusValue = viewModelRestoreStatus.getValue();
                    } else {
                        restoreStatusValue = null;
                    }
                    if (restoreStatusValue != null) {
                        isStarted = restoreStatusValue.equals(ProcessStatus.STARTED);
                    } else {
                        isStarted = false;
                    }
                    // A null restore status counts as not started.
                    notStarted = !isStarted;
        } else {
                    restoreStatusValue = null;
                    isStarted = false;
                    notStarted = false;
        }
    } else {
        viewModelProgress = null;
        restoreStatusValue = null;
        isGuide = false;
        buttonsVisibility = 0;
        isOneTask = false;
        isLoaded = false;
        isStarted = false;
        notStarted = false;
    }
    // 0x24100 = 0x20000 | 0x4000 | 0x100. The status is re-read when only the stage or folder
    // state changed but progress (not one-task), restore (LOADED) or scroll (GUIDE) still needs it.
    // Values read above are reused, and nulls keep the false defaults.
    if ((dirtyFlags & 0x24100L) != 0L) {
        if (viewModel != null) {
            // read viewModel.restoreStatus
            viewModelRestoreStatus = viewModel.restoreStatus;
        }
        updateLiveDataRegistration(4, viewModelRestoreStatus);
        if (viewModelRestoreStatus != null) {
            restoreStatusValue = viewModelRestoreStatus.getValue();
        }
        if (restoreStatusValue != null) {
            isStarted = restoreStatusValue.equals(ProcessStatus.STARTED);
        }
        // 0x4100 = LOADED | GUIDE, the only two readers of notStarted here.
        if ((dirtyFlags & 0x4100L) != 0L) {
            notStarted = !isStarted;
        }
    }
    long modeFlags = dirtyFlags & 0x74L;
    int scrollVisibility;
    int progressVisibility;
    if (modeFlags != 0L) {
        boolean scrollShown = isGuide ? notStarted : false;
        // ONE_TASK always shows the progress view. Otherwise it shows only once the restore has
        // STARTED.
        boolean progressShown = isOneTask ? true : isStarted;
        if (modeFlags != 0L) {
            dirtyFlags |= scrollShown ? 0x400L : 0x200L;
        }
        if ((dirtyFlags & 0x74L) != 0L) {
            dirtyFlags |= progressShown ? 0x10000L : 0x8000L;
        }
        scrollVisibility = scrollShown ? View.VISIBLE : View.GONE;
        progressVisibility = progressShown ? View.VISIBLE : View.GONE;
    } else {
        scrollVisibility = 0;
        progressVisibility = 0;
    }
    long stateFlags = dirtyFlags & 0x78L;
    // Restore is enabled only when the folder is LOADED and the restore is not STARTED.
    boolean restoreEnabled = stateFlags != 0L ? isLoaded ? notStarted : false : false;

    if ((dirtyFlags & 0x70L) != 0L) {
        finishButton.setEnabled(notStarted);
    }
    if ((dirtyFlags & 0x64L) != 0L) {
        finishButton.setVisibility(buttonsVisibility);
        restoreButton.setVisibility(buttonsVisibility);
    }
    if ((dirtyFlags & 0x74L) != 0L) {
        scrollView.setVisibility(scrollVisibility);
        progressBinding.getRoot().setVisibility(progressVisibility);
    }
    if ((dirtyFlags & 0x61L) != 0L) {
        progressBinding.setProgressState(viewModelProgress);
    }
    if (stateFlags != 0L) {
        restoreButton.setEnabled(restoreEnabled);
    }
    executeBindingsOn(progressBinding);
  }
}

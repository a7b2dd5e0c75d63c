package app.progress;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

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
 * Binds a RecoveryViewModel to the backup panel. The buttons show only in the GUIDE stage. The
 * scroll view shows only in GUIDE while the backup has not started. The progress view shows in
 * ONE_TASK or once the backup has started.
 */
public final class BackupPanelBinding extends BackupButtonsBinding {
  public static final ViewDataBinding.IncludedLayouts INCLUDE_LAYOUTS = new ViewDataBinding.IncludedLayouts(6);

  public static final SparseIntArray VIEW_IDS;

  static {
    // Index 4 of the bindings array holds the included progress_view, and the backup label sits at
    // index 5. Both numbers must agree with the order of the binding array.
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
    VIEW_IDS.put(R.id.backup_label, 5);
  }

  /*
   * 0x1: progress state, 0x2: backup status, 0x4: progress binding, 0x8: guide mode,
   * 0x10: folder status, 0x20: view model, 0x40: invalidate all;
   * higher bits record which branches of the conditions were taken.
   */
  public long dirtyFlags;

  public BackupPanelBinding(DataBindingComponent _bindingComponent, View root, Button backupButton, Button nextButton
      , ProgressStatsBinding progressBinding, ScrollView scrollView) {
    super(_bindingComponent, root, backupButton, nextButton, progressBinding, scrollView);
  }

  // The mapper builds this binding from the views these two collect and link.
  public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
      ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
    return ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
  }

  @Override
  public final void setContainedBinding(ViewDataBinding included) {
    super.setContainedBinding(included);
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

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x40 is in every mask executeBindings() tests, so the next pass recomputes and rewrites
        // every view. The included binding is reset as well.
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
    // Pending work in the included progress binding also counts as pending here.
    if (progressBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final void setViewModel(final RecoveryViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x20 is in every mask executeBindings() tests, so any new view model, null included,
      // refreshes every view. With null, every stage reads as null: the buttons, scroll view and
      // progress view go GONE, and backup is disabled.
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(5);
    requestRebind();
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    progressBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids are 0 progress, 1 backup status, 2 included binding, 3 guide mode
    // and 4 folder status. Each sets its own dirty bit, and only fieldId 0 counts.
    switch (localFieldId) {
      case 0 :
        return onChangeProgressState(fieldId);
      case 1 :
        return onChangeBackupStatus(fieldId);
      case 2 :
        return onChangeProgressBinding(fieldId);
      case 3 :
        return onChangeGuideMode(fieldId);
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
  public final boolean onChangeProgressState(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
          return true;
      }
    }
    return false;
  }
  public final boolean onChangeBackupStatus(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
          return true;
      }
    }
    return false;
  }
  public final boolean onChangeProgressBinding(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
          return true;
      }
    }
    return false;
  }
  public final boolean onChangeGuideMode(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
          return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    // The flags are taken and cleared under the lock, so a change flagged during this pass is kept
    // for the next one.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    RecoveryViewModel viewModel = mViewModel;
    ProgressState viewModelProgress;
    boolean isOneTask;
    boolean isGuide;
    int buttonsVisibility;
    boolean isLoaded;

    // 0x7b covers every input bit except 0x4, the included binding, because this pass reads
    // nothing from it.
    if ((dirtyFlags & 0x7bL) != 0L) {
        if ((dirtyFlags & 0x61L) != 0L) {
            if (viewModel != null) {
                // read viewModel.progress
                viewModelProgress = viewModel.progress;
            } else {
                viewModelProgress = null;
            }
            // Slot 0 is re-bound only when the event differs from the held one by reference. Equal
            // but distinct instances still re-bind.
            updateRegistration(0, viewModelProgress);
        } else {
            viewModelProgress = null;
        }
        // 0x6a means invalidate, view model, guide mode or backup status changed. The stage feeds
        // the visibility of the buttons, scroll view and progress view.
        long modeFlags = dirtyFlags & 0x6aL;
        if (modeFlags != 0L) {
            MutableLiveData<GuideMode> viewModelGuideMode;
            if (viewModel != null) {
                // read viewModel.guideMode
                viewModelGuideMode = viewModel.guideMode;
            } else {
                viewModelGuideMode = null;
            }
            updateLiveDataRegistration(3, viewModelGuideMode);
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
                // Bits from 0x80 up record branch outcomes, each as false/true. 0x20000/0x40000 is
                // one-task, 0x200/0x400 and 0x2000/0x4000 are guide, and 0x800/0x1000 is loaded.
                dirtyFlags |= isOneTask ? 0x40000L : 0x20000L;
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                dirtyFlags |= isGuide ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x6aL) != 0L) {
                dirtyFlags |= isGuide ? 0x4000L : 0x2000L;
            }
            // A null or non-GUIDE stage leaves isGuide false, so both buttons go GONE.
            if ((dirtyFlags & 0x68L) != 0L && !isGuide) {
                buttonsVisibility = View.GONE;
            } else {
                buttonsVisibility = View.VISIBLE;
            }
        } else {
            isGuide = false;
            buttonsVisibility = 0;
            isOneTask = false;
        }
        long stateFlags = dirtyFlags & 0x72L;
        if (stateFlags != 0L) {
            MutableLiveData<FolderStatus> viewModelFolderStatus;
            if (viewModel != null) {
                // read viewModel.folderStatus
                viewModelFolderStatus = viewModel.folderStatus;
            } else {
                viewModelFolderStatus = null;
            }
            updateLiveDataRegistration(4, viewModelFolderStatus);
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
                dirtyFlags |= isLoaded ? 0x1000L : 0x800L;
            }
        } else {
            isLoaded = false;
        }
    } else {
        viewModelProgress = null;
        isGuide = false;
        buttonsVisibility = 0;
        isOneTask = false;
        isLoaded = false;
    }
    boolean isStarted;
    boolean notStarted;
    // 0x25000 = 0x20000 | 0x4000 | 0x1000. The backup status is read only when it is not one-task
    // (progress depends on it), in GUIDE (scroll) or when LOADED (backup).
    if ((dirtyFlags & 0x25000L) != 0L) {
        MutableLiveData<ProcessStatus> viewModelBackupStatus;
        if (viewModel != null) {
            // read viewModel.backupStatus
            viewModelBackupStatus = viewModel.backupStatus;
        } else {
            viewModelBackupStatus = null;
        }
        updateLiveDataRegistration(1, viewModelBackupStatus);
        ProcessStatus backupStatusValue = viewModelBackupStatus != null ? viewModelBackupStatus.getValue() : null;
        if (backupStatusValue != null) {
            isStarted = backupStatusValue.equals(ProcessStatus.STARTED);
        } else {
            isStarted = false;
        }
        // notStarted has only two readers: the scroll view in GUIDE (0x4000) and backup when
        // LOADED (0x1000).
        if ((dirtyFlags & 0x5000L) != 0L) {
            notStarted = !isStarted;
        } else {
            notStarted = false;
        }
    } else {
        isStarted = false;
        notStarted = false;
    }
    // Backup is enabled only when the folder is LOADED and the backup is not STARTED.
    boolean backupEnabled = (dirtyFlags & 0x72L) != 0L && isLoaded ? notStarted : false;
    long modeFlags = dirtyFlags & 0x6aL;
    int scrollVisibility;
    int progressVisibility;
    if (modeFlags != 0L) {
        boolean scrollShown = isGuide ? notStarted : false;
        // ONE_TASK always shows the progress view. Otherwise it shows only once the backup has
        // STARTED.
        boolean progressShown = isOneTask ? true : isStarted;
        if (modeFlags != 0L) {
            dirtyFlags |= scrollShown ? 0x100L : 0x80L;
        }
        if ((dirtyFlags & 0x6aL) != 0L) {
            dirtyFlags |= progressShown ? 0x10000L : 0x8000L;
        }
        scrollVisibility = scrollShown ? View.VISIBLE : View.GONE;
        progressVisibility = progressShown ? View.VISIBLE : View.GONE;
    } else {
        scrollVisibility = 0;
        progressVisibility = 0;
    }

    if ((dirtyFlags & 0x72L) != 0L) {
        backupButton.setEnabled(backupEnabled);
    }
    if ((dirtyFlags & 0x68L) != 0L) {
        backupButton.setVisibility(buttonsVisibility);
        nextButton.setVisibility(buttonsVisibility);
    }
    if ((dirtyFlags & 0x6aL) != 0L) {
        progressBinding.getRoot().setVisibility(progressVisibility);
        scrollView.setVisibility(scrollVisibility);
    }
    // Hands the progress to the included progress view whenever it, the view model or
    // everything changed.
    if ((dirtyFlags & 0x61L) != 0L) {
        progressBinding.setProgressState(viewModelProgress);
    }
    executeBindingsOn(progressBinding);
  }
}

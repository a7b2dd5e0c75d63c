package app.progress;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.lifecycle.o_2;
import androidx.lifecycle.t_2;

import com.bravovel.elegantteleprompter.paid.R;

import model.ProgressState;
import status.GuideStep;
import status.ImportStatus;
import status.ProcessStatus;
import m3.RecoveryViewModel;
import x0.j_2;
import x0.l_2;

/**
 * Binds a RecoveryViewModel to the backup panel. The buttons show only in the GUIDE stage. The
 * scroll view shows only in GUIDE while the backup has not started. The progress view shows in
 * ONE_TASK or once the backup has started.
 */
public final class BackupPanelBinding extends BackupButtonsBinding {
  public static final j_2.e_2 INCLUDE_LAYOUTS = new j_2.e_2();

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
    INCLUDE_LAYOUTS.a[0] = incls_0;
    INCLUDE_LAYOUTS.b[0] = includeIndexes;
    INCLUDE_LAYOUTS.c[0] = incls_1;
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.backup_label, 5);
  }

  /*
   * 0x1: progress state, 0x2: backup status, 0x4: progress binding, 0x8: pager stage,
   * 0x10: import state, 0x20: view model, 0x40: invalidate all;
   * higher bits record which branches of the conditions were taken.
   */
  public long dirtyFlags;

  public BackupPanelBinding(x0.e_2 _bindingComponent, View root, Button confirmButton, Button skipButton
      , ProgressStatsBinding progressBinding, ScrollView scrollView) {
    super(_bindingComponent, root, confirmButton, skipButton, progressBinding, scrollView);
  }

  @Override
  public final void i() {
    synchronized(this) {
        // 0x40 is in every mask d() tests, so the next pass recomputes and rewrites every view.
        // The included binding is reset as well.
        dirtyFlags = 0x40L;
    }
    progressBinding.i();
    m();
  }

  @Override
  public final boolean g() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included progress binding also counts as pending here.
    if (progressBinding.g()) {
        return true;
    }
    return false;
  }

  @Override
  public final void setViewModel(final RecoveryViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x20 is in every mask d() tests, so any new view model, null included, refreshes every
      // view. With null, every stage reads as null: the buttons, scroll view and progress view go
      // GONE, and confirm is disabled.
      dirtyFlags |= 0x20L;
    }
    c(5);
    m();
  }

  @Override
  public final void n(o_2 lifecycleOwner) {
    super.n(lifecycleOwner);
    progressBinding.n(lifecycleOwner);
  }

  @Override
  public final boolean k(int localFieldId, int fieldId, Object object) {
    // Local field ids are 0 navigation event, 1 backup status, 2 included binding, 3 pager stage
    // and 4 import state. Each sets its own dirty bit, and only fieldId 0 counts.
    switch (localFieldId) {
      case 0 :
        return onChangeProgressState(fieldId);
      case 1 :
        return onChangeStartedLiveData(fieldId);
      case 2 :
        return onChangeProgressBinding(fieldId);
      case 3 :
        return onChangeTaskLiveData(fieldId);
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
  public final boolean onChangeStartedLiveData(int fieldId) {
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
  public final boolean onChangeTaskLiveData(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
          return true;
      }
    }
    return false;
  }

  @Override
  public final void d() {
    long dirtyFlags;
    // The flags are taken and cleared under the lock, so a change flagged during this pass is kept
    // for the next one.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    RecoveryViewModel viewModel = mViewModel;
    ProgressState viewModelNavigationEvent;
    boolean isOneTask;
    boolean isGuide;
    int buttonsVisibility;
    boolean isLoaded;

    // 0x7b covers every input bit except 0x4, the included binding, because this pass reads
    // nothing from it.
    if ((dirtyFlags & 0x7bL) != 0L) {
        if ((dirtyFlags & 0x61L) != 0L) {
            if (viewModel != null) {
                // read viewModel.navigationEvent
                viewModelNavigationEvent = viewModel.navigationEvent;
            } else {
                viewModelNavigationEvent = null;
            }
            x0.c_2 creator = j_2.p;
            l_2[] listeners = this.d;
            // Slot 0 is re-bound only when the event differs from the held one by reference. Equal
            // but distinct instances still re-bind.
            if (viewModelNavigationEvent == null) {
                l_2 listener = listeners[0];
                if (listener != null) {
                    listener.a();
                }
            } else {
                l_2 listener = listeners[0];
                if (listener == null) {
                    l(0, viewModelNavigationEvent, creator);
                } else if (listener.c != viewModelNavigationEvent) {
                    listener.a();
                    l(0, viewModelNavigationEvent, creator);
                }
            }
        } else {
            viewModelNavigationEvent = null;
        }
        // 0x6a means invalidate, view model, pager stage or backup status changed. The stage feeds
        // the visibility of the buttons, scroll view and progress view.
        long pagerFlags = dirtyFlags & 0x6aL;
        if (pagerFlags != 0L) {
            t_2<GuideStep> viewModelPagerStage;
            if (viewModel != null) {
                // read viewModel.pagerStage
                viewModelPagerStage = viewModel.pagerStage;
            } else {
                viewModelPagerStage = null;
            }
            o(3, viewModelPagerStage);
            GuideStep pagerStageValue;
            if (viewModelPagerStage != null) {
                pagerStageValue = viewModelPagerStage.d();
            } else {
                pagerStageValue = null;
            }
            if (pagerStageValue != null) {
                isOneTask = pagerStageValue.equals(GuideStep.ONE_TASK);
                isGuide = pagerStageValue.equals(GuideStep.GUIDE);
            } else {
                isGuide = false;
                isOneTask = false;
            }
            if (pagerFlags != 0L) {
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
            t_2<ImportStatus> viewModelState;
            if (viewModel != null) {
                // read viewModel.state
                viewModelState = viewModel.state;
            } else {
                viewModelState = null;
            }
            o(4, viewModelState);
            ImportStatus stateValue;
            if (viewModelState != null) {
                stateValue = viewModelState.d();
            } else {
                stateValue = null;
            }
            if (stateValue != null) {
                isLoaded = stateValue.equals(ImportStatus.LOADED);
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
        viewModelNavigationEvent = null;
        isGuide = false;
        buttonsVisibility = 0;
        isOneTask = false;
        isLoaded = false;
    }
    boolean isStarted;
    boolean notStarted;
    // 0x25000 = 0x20000 | 0x4000 | 0x1000. The backup status is read only when it is not one-task
    // (progress depends on it), in GUIDE (scroll) or when LOADED (confirm).
    if ((dirtyFlags & 0x25000L) != 0L) {
        t_2<ProcessStatus> viewModelBackupStatus;
        if (viewModel != null) {
            // read viewModel.backupStatus
            viewModelBackupStatus = viewModel.backupStatus;
        } else {
            viewModelBackupStatus = null;
        }
        o(1, viewModelBackupStatus);
        ProcessStatus backupStatusValue = viewModelBackupStatus != null ? viewModelBackupStatus.d() : null;
        if (backupStatusValue != null) {
            isStarted = backupStatusValue.equals(ProcessStatus.STARTED);
        } else {
            isStarted = false;
        }
        // notStarted has only two readers: the scroll view in GUIDE (0x4000) and confirm when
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
    // Confirm is enabled only when the import is LOADED and the backup is not STARTED.
    boolean confirmEnabled = (dirtyFlags & 0x72L) != 0L && isLoaded ? notStarted : false;
    long pagerFlags = dirtyFlags & 0x6aL;
    int scrollVisibility;
    int progressVisibility;
    if (pagerFlags != 0L) {
        boolean scrollShown = isGuide ? notStarted : false;
        // ONE_TASK always shows the progress view. Otherwise it shows only once the backup has
        // STARTED.
        boolean progressShown = isOneTask ? true : isStarted;
        if (pagerFlags != 0L) {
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
        confirmButton.setEnabled(confirmEnabled);
    }
    if ((dirtyFlags & 0x68L) != 0L) {
        confirmButton.setVisibility(buttonsVisibility);
        skipButton.setVisibility(buttonsVisibility);
    }
    if ((dirtyFlags & 0x6aL) != 0L) {
        progressBinding.e.setVisibility(progressVisibility);
        scrollView.setVisibility(scrollVisibility);
    }
    // Hands the navigation event to the included progress view whenever it, the view model or
    // everything changed.
    if ((dirtyFlags & 0x61L) != 0L) {
        progressBinding.setProgressState(viewModelNavigationEvent);
    }
    progressBinding.e();
  }
}

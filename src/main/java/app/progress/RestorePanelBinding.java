package app.progress;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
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
 * Binds a RecoveryViewModel to the restore panel. Confirm depends only on the restore status,
 * while skip also needs the import LOADED. Stage rules for the buttons, scroll view and progress
 * view match the backup panel.
 */
public final class RestorePanelBinding extends RestoreButtonsBinding {
  public static final j_2.e_2 INCLUDE_LAYOUTS =
      new j_2.e_2();

  public static final SparseIntArray VIEW_IDS;

  static {
    // The bindings array is ordered 0 root ConstraintLayout, 1 scroll view, 2 confirm, 3 skip, 4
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
    INCLUDE_LAYOUTS.a[0] = incls_0;
    INCLUDE_LAYOUTS.b[0] = includeIndexes;
    INCLUDE_LAYOUTS.c[0] = incls_1;
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.restore_label, 5);
  }

  /*
   * 0x1: progress state, 0x2: progress binding, 0x4: pager stage, 0x8: import state,
   * 0x10: restore status, 0x20: view model, 0x40: invalidate all;
   * higher bits record which branches of the conditions were taken.
   */
  public long dirtyFlags = -1;

  public final ScrollView scrollView;

  public RestorePanelBinding(x0.e_2 _bindingComponent, View root) {
    this(_bindingComponent, root, mapBindings(_bindingComponent, root));
  }

  private RestorePanelBinding(x0.e_2 _bindingComponent, View _root, Object[] _options) {
    super(_bindingComponent, _root
        , (Button) _options[2]
        , (ProgressStatsBinding) _options[4]
        , (Button) _options[3]
        );
    // The final i() marks everything dirty, so the first pass fills every view.
    this.confirmButton.setTag(null);
    ConstraintLayout _bindTmpPath0 = (ConstraintLayout) _options[0];
    _bindTmpPath0.setTag(null);
    this.scrollView = (ScrollView) _options[1];
    this.scrollView.setTag(null);
    j_2 includedBinding = this.progressBinding;
    // If index 4 held no binding, the link is skipped.
    if (includedBinding != null) {
      includedBinding.k = this;
    }
    this.skipButton.setTag(null);
    // Stores this binding on the root view under R.id.dataBinding.
    _root.setTag(R.id.dataBinding, this);
    i();
  }

  // Collects the bound views of the layout and its included progress view.
  private static Object[] mapBindings(x0.e_2 bindingComponent, View root) {
    // Six slots cover indexes 0 to 5, the highest being the restore label at 5.
    Object[] bindings = new Object[6];
    j_2.j(bindingComponent, root, bindings, INCLUDE_LAYOUTS, VIEW_IDS, true);
    return bindings;
  }

  @Override
  public final void i() {
    synchronized(this) {
            // 0x40 is in every mask d() tests, so the next pass rewrites every view. The included
            // binding is reset too.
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
    if (progressBinding.g()) {
            return true;
    }
    return false;
  }

  @Override
  public final void setViewModel(RecoveryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
                // 0x20 is in every mask d() tests. With a null view model, the buttons, scroll
                // view and progress view go GONE and skip is disabled. Confirm is still enabled,
                // because a missing status counts as not started.
                this.dirtyFlags |= 0x20L;
        }
        c(5);
        super.m();
  }

  @Override
  public final void n(o_2 lifecycleOwner) {
        super.n(lifecycleOwner);
        progressBinding.n(lifecycleOwner);
  }

  @Override
  public final boolean k(int localFieldId, int fieldId, Object object) {
    // Local field ids are 0 navigation event, 1 included binding, 2 pager stage, 3 import state
    // and 4 restore status. This order differs from the backup panel, and the indexes used in d()
    // follow it.
    switch (localFieldId) {
      case 0 :
                return onChangeProgressState(fieldId);
      case 1 :
                return onChangeProgressBinding(fieldId);
      case 2 :
                return onChangeTaskLiveData(fieldId);
      case 3 :
                return onChangeStateLiveData(fieldId);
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
  public final boolean onChangeStateLiveData(int fieldId) {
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
  public final boolean onChangeTaskLiveData(int fieldId) {
    if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
                    return true;
            }
    }
    return false;
  }

  @Override
  public final void d() {
    long dirtyFlags;
    synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
    }
    RecoveryViewModel viewModel = mViewModel;
    t_2<ProcessStatus> viewModelRestoreStatus = null;
    ProgressState viewModelNavigationEvent;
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
                        // read viewModel.navigationEvent
                        viewModelNavigationEvent = viewModel.navigationEvent;
                    } else {
                        viewModelNavigationEvent = null;
                    }
                    x0.c_2 creator = j_2.p;
                    l_2[] listeners = this.d;
                    // Slot 0 is re-bound only when the event differs from the held one by
                    // reference.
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
        // 0x74 means invalidate, view model, restore status or pager stage changed.
        long pagerFlags = dirtyFlags & 0x74L;
        if (pagerFlags != 0L) {
                    t_2<GuideStep> viewModelPagerStage;
                    if (viewModel != null) {
                        // read viewModel.pagerStage
                        viewModelPagerStage = viewModel.pagerStage;
                    } else {
                        viewModelPagerStage = null;
                    }
                    o(2, viewModelPagerStage);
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
                    t_2<ImportStatus> viewModelState;
                    if (viewModel != null) {
                        // read viewModel.state
                        viewModelState = viewModel.state;
                    } else {
                        viewModelState = null;
                    }
                    o(3, viewModelState);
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
                        dirtyFlags |= isLoaded ? 0x4000L : 0x2000L;
                    }
        } else {
                    isLoaded = false;
        }
        // 0x70 means invalidate, view model or restore status changed. This result drives confirm
        // directly.
        if ((dirtyFlags & 0x70L) != 0L) {
                    if (viewModel != null) {
                        // read viewModel.restoreStatus
                        viewModelRestoreStatus = viewModel.restoreStatus;
                    } else {
                        viewModelRestoreStatus = null;
                    }
                    o(4, viewModelRestoreStatus);
                    if (viewModelRestoreStatus != null) {
                        restoreStatusValue = viewModelRestoreStatus.d();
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
        viewModelNavigationEvent = null;
        restoreStatusValue = null;
        isGuide = false;
        buttonsVisibility = 0;
        isOneTask = false;
        isLoaded = false;
        isStarted = false;
        notStarted = false;
    }
    // 0x24100 = 0x20000 | 0x4000 | 0x100. The status is re-read when only the stage or import
    // state changed but progress (not one-task), skip (LOADED) or scroll (GUIDE) still needs it.
    // Values read above are reused, and nulls keep the false defaults.
    if ((dirtyFlags & 0x24100L) != 0L) {
        if (viewModel != null) {
            // read viewModel.restoreStatus
            viewModelRestoreStatus = viewModel.restoreStatus;
        }
        o(4, viewModelRestoreStatus);
        if (viewModelRestoreStatus != null) {
            restoreStatusValue = viewModelRestoreStatus.d();
        }
        if (restoreStatusValue != null) {
            isStarted = restoreStatusValue.equals(ProcessStatus.STARTED);
        }
        // 0x4100 = LOADED | GUIDE, the only two readers of notStarted here.
        if ((dirtyFlags & 0x4100L) != 0L) {
            notStarted = !isStarted;
        }
    }
    long pagerFlags = dirtyFlags & 0x74L;
    int scrollVisibility;
    int progressVisibility;
    if (pagerFlags != 0L) {
        boolean scrollShown = isGuide ? notStarted : false;
        // ONE_TASK always shows the progress view. Otherwise it shows only once the restore has
        // STARTED.
        boolean progressShown = isOneTask ? true : isStarted;
        if (pagerFlags != 0L) {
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
    // Skip is enabled only when the import is LOADED and the restore is not STARTED.
    boolean skipEnabled = stateFlags != 0L ? isLoaded ? notStarted : false : false;

    if ((dirtyFlags & 0x70L) != 0L) {
        confirmButton.setEnabled(notStarted);
    }
    if ((dirtyFlags & 0x64L) != 0L) {
        confirmButton.setVisibility(buttonsVisibility);
        skipButton.setVisibility(buttonsVisibility);
    }
    if ((dirtyFlags & 0x74L) != 0L) {
        scrollView.setVisibility(scrollVisibility);
        progressBinding.e.setVisibility(progressVisibility);
    }
    if ((dirtyFlags & 0x61L) != 0L) {
        progressBinding.setProgressState(viewModelNavigationEvent);
    }
    if (stateFlags != 0L) {
        skipButton.setEnabled(skipEnabled);
    }
    progressBinding.e();
  }
}

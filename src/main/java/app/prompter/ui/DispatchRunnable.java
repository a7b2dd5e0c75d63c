package app.prompter.ui;

import com.bravovel.elegantteleprompter.data.AppDatabase;
import com.google.android.material.sidesheet.SideSheetBehavior;

import drag.DragHelper;
import app.script.store.DisplaySettings;
import widget.ViewHandler;

/**
 * One Runnable for several jobs, selected by kind. The payload must have the type that kind casts
 * to, or run throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public DispatchRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kind 0 updates a DisplaySettings row. Kind 1 calls ViewHandler.update(false). Any other
        // kind expects the side-sheet tracker shown below.
        switch (this.kind) {
            case 0:
                AppDatabase.getInstance().labelDao().update((DisplaySettings) this.payload);
                break;
            case 1:
                ((ViewHandler) this.payload).update(false);
                break;
            default:
                SideSheetBehavior.d_2 tracker = (SideSheetBehavior.d_2) this.payload;
                tracker.b = false;
                SideSheetBehavior sideSheetBehavior = tracker.this$0;
                DragHelper dragHelper = sideSheetBehavior.o;
                // Which call is made depends on whether the drag helper is still settling.
                if (dragHelper != null && dragHelper.isSettling()) {
                    tracker.a(tracker.a);
                } else if (sideSheetBehavior.n == 2) {
                    sideSheetBehavior.x(tracker.a);
                }
                break;
        }
    }
}

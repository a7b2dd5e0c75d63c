/*
 * Routes a click to one of three actions chosen by kind. Kind 0 starts a restore through the
 * RestoreFragment's controller, kind 1 tells the CalriNex bar's listener that clear was clicked,
 * and any other kind dismisses a dialog. The target must have the type its kind expects, or the
 * cast throws ClassCastException.
 */
package m3;

import android.view.View;

import com.bravovel.text_style_bar.CalriNex;

import app.calrinex.listeners.StyleBarCallback;

import android.content.DialogInterface;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((RestoreFragment) target).backupManager.startRestore();
                return;
            case 1:
                {
                    StyleBarCallback callback = ((CalriNex) target).listener;
                    // With no listener set, the clear click is ignored.
                    if (callback != null) {
                        callback.onClearClicked();
                    }
                    return;
                }
            default:
                ((DialogInterface) target).dismiss();
                return;
        }
    }
}

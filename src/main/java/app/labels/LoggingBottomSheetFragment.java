/*
 * Base bottom sheet fragment that logs dialog creation and destruction with the runtime subclass
 * name. It also makes every dialog it creates open fully expanded through
 * ExpandBottomSheetListener. Subclasses cannot override either hook.
 */
package app.labels;

import android.app.Dialog;
import android.os.Bundle;

import app.logging.AppLogger;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class LoggingBottomSheetFragment extends BottomSheetDialogFragment {
    @Override
    public final void onDestroy() {
        AppLogger.log("onDestroy: " + getClass().getName());
        super.onDestroy();
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AppLogger.log("onCreateDialog: " + getClass().getName());
        Dialog dialog = super.onCreateDialog(bundle);
        dialog.setOnShowListener(new ExpandBottomSheetListener());
        return dialog;
    }
}

/*
 * Fully expands a bottom sheet dialog when it is shown, by finding its sheet view and scheduling
 * an expand on that view 50 ms later.
 */
package app.labels;

import android.content.DialogInterface;
import android.view.View;

import com.bravovel.elegantteleprompter.paid.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ExpandBottomSheetListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
        View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        // If the dialog has no sheet view, nothing is scheduled.
        if (bottomSheet != null) {
            long delayMillis = 50;
            bottomSheet.postDelayed(new ExpandBottomSheetRunnable(bottomSheet), delayMillis);
        }
    }
}

package app.preview;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bravovel.elegantteleprompter.paid.R;

/**
 * Explains why the floating window needs the "display over other apps" permission and leads to
 * its system setting.
 */
public final class DrawPermissionDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.draw_over_other_apps_title)
                .setMessage(R.string.draw_over_other_apps_message)
                .setPositiveButton(R.string.ok, (dialog, which) ->
                        ((AbstractPreviewActivity) requireActivity()).overlayController.requestOverlayPermission())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}

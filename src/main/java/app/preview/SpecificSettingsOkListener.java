/*
 * Handles OK on the per-script settings help dialog. It reads the "don't show again" checkbox from
 * the dialog's view, and only when the box is ticked does it save NO_SPECIFIC_SETTINGS_HELP as
 * true. An unticked box leaves the preference as it was.
 */
package app.preview;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.bravovel.elegantteleprompter.paid.R;

/**
 * OK of the per-script settings help: a ticked "don't show again" keeps the help from showing.
 */
public final class SpecificSettingsOkListener implements DialogInterface.OnClickListener {
    public final AbstractPreviewActivity activity;
    public final View dialogView;

    public SpecificSettingsOkListener(AbstractPreviewActivity activity, View dialogView) {
        this.activity = activity;
        this.dialogView = dialogView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // dialogView must contain this checkbox id, or the lookup returns null.
        CheckBox notShowAgain = dialogView.findViewById(R.id.not_show_again_check);
        if (notShowAgain.isChecked()) {
            activity.prefs.edit().putBoolean("NO_SPECIFIC_SETTINGS_HELP", true).apply();
        }
    }
}

/*
 * Hides the quick-settings guide on click. Only when "don't show again" is ticked does it also
 * clear the activity's showGuide flag and save SHOW_GUIDE_KEY as false.
 */
package app.preview;

import android.view.View;

import com.bravovel.elegantteleprompter.preview_script.fullscreen.PreviewActivity;

/**
 * Closes the quick-settings guide; with "don't show again" ticked it stays closed.
 */
public final class GuideDismissListener implements View.OnClickListener {
    public final PreviewActivity activity;

    public GuideDismissListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.guideScreen.setVisibility(View.GONE);
        if (activity.notShowAgain.isChecked()) {
            // This keeps the in-memory flag in step with the saved preference.
            activity.showGuide = false;
            activity.prefs.edit().putBoolean("SHOW_GUIDE_KEY", false).apply();
        }
    }
}

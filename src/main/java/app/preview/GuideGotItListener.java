/*
 * Hides the floating-window guide view it was given and always saves SHOW_FLOATING_GUIDE_KEY as
 * false, with no checkbox to consult.
 */
package app.preview;

import android.view.View;

/**
 * Closes the floating-window guide for good.
 */
public final class GuideGotItListener implements View.OnClickListener {
    public final AbstractPreviewActivity activity;
    public final View guideScreen;

    public GuideGotItListener(AbstractPreviewActivity activity, View guideScreen) {
        this.activity = activity;
        this.guideScreen = guideScreen;
    }

    @Override
    public final void onClick(View view) {
        guideScreen.setVisibility(View.GONE);
        activity.prefs.edit().putBoolean("SHOW_FLOATING_GUIDE_KEY", false).apply();
    }
}

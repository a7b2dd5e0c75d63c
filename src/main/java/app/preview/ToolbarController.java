package app.preview;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;

/**
 * Shows and hides the preview's toolbar and bottom controls together. A hide is posted on the
 * handler when playback starts.
 */
public final class ToolbarController {
    public final ActionBar actionBar;
    public final View content;
    public final View controls;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final HideControlsTask hideRunnable = new HideControlsTask(this);
    public boolean visible = true;

    public ToolbarController(ActionBar actionBar, View content, View controls) {
        this.actionBar = actionBar;
        this.content = content;
        this.controls = controls;
    }

    /**
     * Drops a hide that is still queued.
     */
    public final void resetHideTimer() {
        handler.removeCallbacks(hideRunnable);
    }

    public final void showControls() {
        if (actionBar != null) {
            actionBar.show();
        }
        controls.setVisibility(View.VISIBLE);
        visible = true;
        resetHideTimer();
        // The controls' bottom inset depends on their visibility.
        ViewCompat.requestApplyInsets(controls);
    }

    public final void hide() {
        if (actionBar != null) {
            actionBar.hide();
        }
        controls.setVisibility(View.GONE);
        visible = false;
        resetHideTimer();
        ViewCompat.requestApplyInsets(controls);
    }
}

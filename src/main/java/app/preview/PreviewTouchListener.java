package app.preview;

import com.bravovel.elegantteleprompter.preview_script.fullscreen.PreviewActivity;

/**
 * Gives the pinch listener the preview it acts on.
 */
public final class PreviewTouchListener {
    public final PreviewActivity activity;

    public PreviewTouchListener(PreviewActivity activity) {
        this.activity = activity;
    }
}

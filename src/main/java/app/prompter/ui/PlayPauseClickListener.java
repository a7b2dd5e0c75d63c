/*
 * Handles taps on the prompter text. When tap-to-play is enabled in the PrompterViewController, a
 * tap toggles playback; otherwise it shows or hides the controls.
 */
package app.prompter.ui;

import android.view.View;

import app.preview.PreviewController;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final PlaybackController playbackController;

    public final PreviewController previewController;

    public PlayPauseClickListener(PlaybackController playbackController, PreviewController previewController) {
        this.playbackController = playbackController;
        this.previewController = previewController;
    }

    @Override
    public final void onClick(View view) {
        // tapToPlay is read on every click, so a value reloaded by loadPreferences takes effect
        // without rebinding the listener.
        if (this.playbackController.controls.tapToPlay) {
            this.previewController.togglePlayback();
        } else {
            this.previewController.toggleControls();
        }
    }
}

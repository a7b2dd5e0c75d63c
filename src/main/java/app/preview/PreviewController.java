package app.preview;

import android.view.View;

/**
 * Commands of a prompter screen, shared by the full-screen preview and the floating window: the
 * play button, text taps, remote keys and the end-of-text callback all go through it.
 */
public interface PreviewController {

    /**
     * Stops when scrolling, otherwise starts; returns true when it started.
     */
    boolean togglePlayback();

    /**
     * Like togglePlayback, but stopping also shows the controls.
     */
    boolean togglePlaybackAndControls();

    void stopScrolling();

    void endTemporarySpeed();

    void onEndOfText();

    void toggleControls();

    void pageUp();

    void pageDown();

    void scrollToTop();

    void increaseScrollSpeed(View view);

    void decreaseScrollSpeed(View view);

    void startTemporarySpeed();

    void increaseTextSize();

    void decreaseTextSize();

    void scrollToPreviousSpot();

    void scrollToNextSpot();
}

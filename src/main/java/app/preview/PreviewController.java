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
    boolean handleBackPress();

    /**
     * Like handleBackPress, but stopping also shows the controls.
     */
    boolean exitWithRateDialog();

    void stopScrolling();

    void resetDisplayState();

    void onEndOfText();

    void toggle();

    void pageUp();

    void pageDown();

    void scrollToTop();

    void increaseScrollSpeed(View view);

    void decreaseScrollSpeed(View view);

    void restoreScrollSpeed();

    void increaseTextSize();

    void decreaseTextSize();

    void scrollToPreviousSpot();

    void scrollToNextSpot();
}

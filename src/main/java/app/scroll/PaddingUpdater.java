package app.scroll;

import android.widget.TextView;

import com.bravovel.elegantteleprompter.preview_script.auto_scroll_view.AutoScrollView;

import app.prompter.ui.PlaybackController;
import app.prompter.ui.PreviewCallbacks;

/**
 * Stores a new view size on the prompter controls and, unless they are
 * compact, updates the horizontal text padding and the focus layout.
 *
 * Side effects, in order:
 *   1. Cache new viewWidth + viewHeight on the controls.
 *   2. If {@code !compact}: recompute padding = (1 - widthFraction) * w / 2
 *      and apply to both left and right (top/bottom are preserved).
 *   3. {@code updateFocusLayout()}.
 *   4. {@code centerFocus()}.
 */
public final class PaddingUpdater implements Runnable {

    public final AutoScrollView scrollView;
    public final int width;
    public final int height;

    public PaddingUpdater(AutoScrollView scrollView, int width, int height) {
        this.scrollView = scrollView;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        // The size listener must be a PreviewCallbacks wrapping a PlaybackController, otherwise
        // the casts throw ClassCastException.
        PlaybackController playback =
                (PlaybackController) ((PreviewCallbacks)
                        scrollView.sizeChangeListener).target;
        // The size is cached even in compact mode, where nothing else is done.
        playback.controls.viewWidth = width;
        playback.controls.viewHeight = height;
        if (!playback.controls.compact) {
            TextView textView = playback.controls.textView;
            int viewWidth = playback.controls.viewWidth;
            // A zero width skips the padding but still updates the focus layout. Example:
            // widthFraction 0.5 and width 1000 give 250 px per side.
            if (viewWidth != 0) {
                int padding = (int) ((1.0f - playback.controls.widthFraction)
                        * viewWidth / 2.0f);
                int topPadding = textView.getPaddingTop();
                // The bottom padding is set to the current top padding.
                textView.setPadding(padding, topPadding, padding, topPadding);
            }
            playback.controls.updateFocusLayout();
            playback.controls.centerFocus();
        }
    }
}

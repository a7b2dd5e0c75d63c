/*
 * Binds a SeekBar and two time labels to an AutoScrollView in both directions. Scroll changes
 * update the bar through ProgressSyncListener, and user drags on the bar scroll the view. Touching
 * the bar first stops auto-scrolling through the PreviewController.
 */
package app.prompter.ui;

import android.widget.SeekBar;
import android.widget.TextView;

import com.bravovel.elegantteleprompter.preview_script.auto_scroll_view.AutoScrollView;

import app.preview.PreviewController;

public final class ScrollSeekBarBinder {
    public final TextView elapsedText;
    public final SeekBar seekBar;
    public final AutoScrollView scrollView;
    public final TextView totalText;

    public ScrollSeekBarBinder(final PreviewController previewController, SeekBar seekBar, AutoScrollView scrollView, TextView elapsedText, TextView totalText) {
        this.seekBar = seekBar;
        this.scrollView = scrollView;
        this.elapsedText = elapsedText;
        this.totalText = totalText;
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ProgressSyncListener(this));
        // Duration changes go to a kind 0 MultiTargetListener that holds this binder.
        scrollView.setOnDurationChangeListener(new MultiTargetListener(0, this));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Programmatic changes, such as those made by ProgressSyncListener, are ignored,
                // which keeps the two directions from feeding each other.
                if (!fromUser) {
                    return;
                }
                AutoScrollView autoScrollView = ScrollSeekBarBinder.this.scrollView;
                // Progress maps linearly onto the scrollable range, which is text height minus
                // view height. Half of progressSegments scrolls to the middle, so a 4000 px range
                // gives y 2000.
                autoScrollView.scrollTo(0, Math.round((float) progress / AutoScrollView.progressSegments * (autoScrollView.textView.getHeight() - autoScrollView.getHeight())));
            }

            @Override
            public final void onStartTrackingTouch(SeekBar bar) {
                // Auto-scrolling is stopped before the drag, so the drag alone sets the position.
                previewController.stopScrolling();
            }

            @Override
            public final void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }
}

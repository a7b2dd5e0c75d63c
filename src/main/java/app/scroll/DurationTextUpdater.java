/*
 * Shows a script's total duration on the seek bar's total-time text, reaching the binder through
 * the scroll view's duration listener, and leaves the text unchanged while the script is empty.
 */
package app.scroll;

import android.text.format.DateUtils;

import com.bravovel.elegantteleprompter.preview_script.auto_scroll_view.AutoScrollView;

import app.prompter.ui.MultiTargetListener;
import app.prompter.ui.ScrollSeekBarBinder;

/**
 * Writes the formatted time into the binder's total-time text, as long as
 * the script text is not empty.
 */
public final class DurationTextUpdater implements Runnable {

    public final AutoScrollView scrollView;
    public final long durationMillis;

    public DurationTextUpdater(AutoScrollView scrollView, long durationMillis) {
        this.scrollView = scrollView;
        this.durationMillis = durationMillis;
    }

    @Override
    public final void run() {
        // Both casts fail with ClassCastException if the listener or its target has another type.
        ScrollSeekBarBinder binder =
                (ScrollSeekBarBinder) ((MultiTargetListener)
                        scrollView.durationChangeListener).target;
        if (!binder.scrollView.textView.getText().toString().isEmpty()) {
            // Whole seconds are formatted, so 125400 ms becomes 125 s and shows as "02:05".
            binder.totalText.setText(DateUtils.formatElapsedTime(durationMillis / 1000));
        }
    }
}

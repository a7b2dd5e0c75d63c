/*
 * Keeps the seek bar and elapsed-time label of a ScrollSeekBarBinder in step with the
 * AutoScrollView on every scroll change.
 */
package app.prompter.ui;

import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.text.format.DateUtils;

import com.bravovel.elegantteleprompter.preview_script.auto_scroll_view.AutoScrollView;

public final class ProgressSyncListener implements ViewTreeObserver.OnScrollChangedListener {
    public final ScrollSeekBarBinder binder;

    public ProgressSyncListener(ScrollSeekBarBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void onScrollChanged() {
        final AutoScrollView autoScrollView = binder.scrollView;
        int progress = autoScrollView.getProgress();
        final ProgressBar progressBar = binder.seekBar;
        // An equal value is skipped, which avoids a redundant setProgress on every scroll event.
        if (progressBar.getProgress() != progress) {
            progressBar.setProgress(progress);
        }
        final TextView elapsedText = binder.elapsedText;
        // The time is divided by 1000 because formatElapsedTime takes seconds. For example, 65000
        // becomes 65, shown as 01:05.
        elapsedText.setText(DateUtils.formatElapsedTime(autoScrollView.getCurrentTime() / 1000));
    }
}

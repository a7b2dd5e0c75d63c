package app.prompter.ui;

import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.text.format.DateUtils;

import com.bravovel.elegantteleprompter.preview_script.auto_scroll_view.AutoScrollView;

/**
 * Keeps the seek bar and elapsed-time text in step with every scroll change.
 */
public final class ProgressSyncListener implements ViewTreeObserver.OnScrollChangedListener {
    public final ScrollSeekBarBinder progressSync;

    public ProgressSyncListener(ScrollSeekBarBinder progressSync) {
        this.progressSync = progressSync;
    }

    @Override
    public final void onScrollChanged() {
        final AutoScrollView autoScrollView = progressSync.scrollView;
        int progress = autoScrollView.getProgress();
        final ProgressBar progressBar = progressSync.seekBar;
        // A programmatic setProgress reports fromUser false, so ScrollSeekBarBinder does not
        // scroll back in response.
        if (progressBar.getProgress() != progress) {
            progressBar.setProgress(progress);
        }
        final TextView elapsedText = progressSync.elapsedText;
        elapsedText.setText(DateUtils.formatElapsedTime(autoScrollView.getCurrentTime() / 1000));
    }
}

/*
 * Wires an AutoScrollView and its play button to a PreviewController and starts auto-scrolling.
 * The constructor attaches the size, click and end-of-text listeners. play sets the view's
 * scrolling flag, stamps the frame time and posts the first AutoScrollRunnable. setScrollSpeed
 * stores the speed preference and can confirm it with a toast.
 */
package app.prompter.ui;

import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.preview_script.auto_scroll_view.AutoScrollView;
import com.bravovel.elegantteleprompter.preview_script.auto_scroll_view.AutoScrollRunnable;

import app.preview.PreviewController;
import app.settings.PrefsHolder;
import app.ui.ClickDispatcher;

public final class PlaybackController {
    public final PrompterViewController controls;
    public final ContextWrapper context;
    public final Drawable pauseIcon;
    public final Drawable playIcon;
    public final ImageView playButton;

    public final AutoScrollView scrollView;
    public final String speedLabel;
    public Toast toast;

    public PlaybackController(ContextWrapper context, final PreviewController previewController, PrompterViewController controls, final AutoScrollView scrollView, ImageView playButton) {
        this.context = context;
        this.speedLabel = context.getString(R.string.speed);
        this.controls = controls;
        this.scrollView = scrollView;
        // Vertical padding is turned on before the size listener is attached.
        scrollView.setApplyVerticalPadding(true);
        scrollView.setOnSizeChangeListener(new PreviewCallbacks(this));
        this.playButton = playButton;
        this.playIcon = context.getDrawable(R.drawable.ic_play_circle_outline_black_64dp);
        this.pauseIcon = context.getDrawable(R.drawable.ic_pause_circle_outline_black_64dp);
        playButton.setOnClickListener(new ClickDispatcher(1, previewController));
        ((TextView) scrollView.getChildAt(0)).setOnClickListener(new PlayPauseClickListener(this, previewController));
        scrollView.setEndOfTextListener(new ScrollEventHandler(previewController));
    }

    /**
     * Returns false with no change when scrolling is already on, so repeated calls never post a
     * second frame loop. Otherwise it returns true after switching the button to the pause icon.
     */
    public final boolean play() {
        if (scrollView.scrolling) {
            return false;
        }
        scrollView.scrolling = true;
        // lastFrameTime is reset to now before the first frame is posted.
        scrollView.lastFrameTime = System.currentTimeMillis();
        scrollView.postOnAnimation(new AutoScrollRunnable(scrollView));
        this.playButton.setImageDrawable(this.pauseIcon);
        return true;
    }

    /**
     * Writes only the preference and does not change the scroll view's speed. With showToast, any
     * earlier toast is cancelled first, so rapid changes show just the latest value, for example
     * the speed label followed by 7.
     */
    public final void setScrollSpeed(int speed, boolean showToast) {
        PrefsHolder.PrefsAccessor.putPref(R.string.pref_scroll_speed_key, (float) speed);
        if (showToast) {
            Toast toast = this.toast;
            if (toast != null) {
                toast.cancel();
            }
            this.toast = Toast.makeText(this.context, this.speedLabel + speed, Toast.LENGTH_SHORT);
            this.toast.show();
        }
    }
}

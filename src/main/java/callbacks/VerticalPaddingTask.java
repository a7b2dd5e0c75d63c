package callbacks;

import android.view.View;
import android.widget.TextView;

import com.bravovel.elegantteleprompter.preview_script.auto_scroll_view.AutoScrollView;

/**
 * Posted when the scroll view changes size: pads the text by the view's height above and below,
 * so it can scroll in from the bottom and out at the top, then shows it at the recorded spot.
 */
public final class VerticalPaddingTask implements Runnable {
    public final int height;
    public final int kind;
    public final AutoScrollView scrollView;

    public VerticalPaddingTask(int height, int kind, AutoScrollView scrollView) {
        this.height = height;
        this.kind = kind;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        AutoScrollView view = scrollView;
        TextView textView = view.textView;
        textView.setPadding(textView.getPaddingLeft(), height, textView.getPaddingRight(), height);
        view.verticalPaddingApplied = true;
        textView.setVisibility(View.VISIBLE);
        if (view.scrollPending) {
            view.scrollPending = false;
            // Posted, so the scroll happens after the padded text is laid out.
            view.applyDeferredPadding();
        }
        view.notifyDurationChanged();
    }
}

package app.preview;

import android.view.ScaleGestureDetector;
import android.widget.TextView;

/**
 * A pinch in quick-settings mode scales the text.
 */
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public PreviewTouchListener touchListener;

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        TextView textView = touchListener.activity.displayController.textView;
        float before = textView.getTextSize();
        touchListener.activity.displayController.scaleTextSize(detector.getScaleFactor());
        // While the rounded size has not changed the factor keeps growing from the last handled
        // event.
        return textView.getTextSize() != before;
    }
}

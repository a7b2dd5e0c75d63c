/*
 * Lets the user drag the prompter's focus band by following the finger's raw screen Y. Each move
 * shifts the display controller's focus centre by the distance since the previous event. Lifting
 * or cancelling saves the final centre in preferences.
 */
package app.preview;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.bravovel.elegantteleprompter.paid.R;

import app.prompter.ui.PrompterViewController;
import app.settings.PrefsHolder;

/**
 * Moves the focus band with the drag icon and stores its centre when the finger lifts.
 */
public final class DragTouchListener implements View.OnTouchListener {
    public final AbstractPreviewActivity activity;
    /**
     * Raw Y of the previous event. Down sets it so the first move measures from the touch point.
     */
    public float lastY;

    public DragTouchListener(AbstractPreviewActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        PrompterViewController display = activity.displayController;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // For example, with lastY 400 and a raw Y of 430, a centre of 500 becomes 530.
                display.setFocusCenter(display.focusCenter + event.getRawY() - lastY);
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The centre is saved once per gesture, not on every move.
                PrefsHolder.PrefsAccessor.putPref(R.string.pref_focus_center_key, display.focusCenter);
                return true;
            default:
                // False leaves other actions, such as a second pointer, to other handlers.
                return false;
        }
    }
}

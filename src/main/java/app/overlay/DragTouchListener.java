/*
 * Moves the floating window when the user drags its top bar or one of the top-bar buttons. A touch
 * that never turns into a drag is replayed as a click. ACTION_DOWN records the window and touch
 * start points. ACTION_MOVE offsets the window by the finger's travel from those points. ACTION_UP
 * resumes playback if a drag interrupted it. One instance is shared by all the views it is
 * attached to, and each gesture's ACTION_DOWN resets its fields.
 */
package app.overlay;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.preview_script.floating_window.FloatingWindowService;

public final class DragTouchListener implements View.OnTouchListener {
    public float touchStartX;
    public float touchStartY;
    public boolean wasScrolling;
    public boolean dragging;
    public int startWindowX;
    public int startWindowY;
    public FloatingController controller;
    public FloatingWindowService service;

    public DragTouchListener() {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                WindowManager.LayoutParams lp = service.layoutParams;
                startWindowX = lp.x;
                startWindowY = lp.y;
                touchStartX = event.getRawX();
                touchStartY = event.getRawY();
                // Remembered because ACTION_MOVE stops scrolling, and ACTION_UP uses this flag to
                // restart playback.
                wasScrolling = controller.scrollView.scrolling;

                // The top bar drags at once. A button only starts a drag after the 15 dp threshold
                // below, so a small jitter still counts as a tap.
                dragging = v.getId() == R.id.top_background;
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                if (!dragging) {
                    // Calculate the drag offset
                    float dx = touchStartX - event.getRawX();
                    float dy = touchStartY - event.getRawY();

                    // Enable dragging only if the user dragged at least 15 dp in euclidean distance
                    double distance = Math.sqrt(dx * dx + dy * dy);

                    // Divides pixels by density to get dp. For example, at density 3.0 a move of
                    // 30 px across and 40 px down is 50 px, about 16.7 dp, so the drag starts.
                    boolean start = distance / service.displayMetrics.density >= 15;

                    if (!start) {
                        return true;
                    }

                    // The start points are reset to where the threshold was crossed, so the window
                    // does not jump by the threshold distance.
                    dragging = true;
                    // set Start position
                    WindowManager.LayoutParams lp = service.layoutParams;
                    startWindowX = lp.x;
                    startWindowY = lp.y;

                    touchStartX = event.getRawX();
                    touchStartY = event.getRawY();
                }
                controller.stopScrolling();

                // Translate the drag event into movement of the window
                int newX = startWindowX + (int) (event.getRawX() - touchStartX);
                int newY = startWindowY + (int) (event.getRawY() - touchStartY);

                service.clampPosition(newX, newY);
                service.updateLayout();

                return true;
            }

            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    if (wasScrolling) {
                        controller.restoreFromHead();
                        // Dragging stopped the scroll on the first move, so playback is resumed
                        // only if it was running when the finger went down.
                        controller.playPauseHelper.play();
                    }
                } else {
                    // No dragging detected so treat it as click
                    v.performClick();
                }
                // Returning true from ACTION_DOWN stops the view's normal click detection, which
                // is why performClick is called above for taps.
                return true;
            }

            default:
                return false;
        }

    }
}

/*
 * Subclasses supply the window position and the callbacks. On down, onTouch records the raw touch
 * point and the window position. On move, it places the window at that position plus the finger's
 * offset. On up, it reports either a drag end or a tap. The fields carry this state between
 * events, so one instance follows one gesture at a time.
 */
package app.zalvalix.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Turns touches on a floating view into window moves: a touch that travels past the touch slop
 * drags the window from where it was, a shorter one is a tap.
 */
public abstract class DragCallback implements View.OnTouchListener {
    public float touchStartX;
    public float touchStartY;
    public int startWindowX;
    public int startWindowY;
    public boolean dragging;

    public abstract void onDragStart();

    public abstract void onDragEnd();

    public abstract void onTap();

    public abstract void onMove(int x, int y);

    public abstract int getWindowX();

    public abstract int getWindowY();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getRawX();
                touchStartY = event.getRawY();
                startWindowX = getWindowX();
                startWindowY = getWindowY();
                // Reset on each down, so a tap that follows a drag isn't taken as a drag.
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - touchStartX;
                float dy = event.getRawY() - touchStartY;
                if (!dragging) {
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    // Squared lengths avoid a square root. Example: with a slop of 8, an offset of
                    // (5, 5) gives 50 < 64 and is still a tap, while (6, 6) gives 72 and starts
                    // the drag.
                    if (dx * dx + dy * dy < slop * slop) return true;
                    dragging = true;
                    onDragStart();
                }
                // The offset is taken from the down point, not from the last move, so the window
                // tracks the finger without drift.
                onMove(startWindowX + (int) dx, startWindowY + (int) dy);
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) onDragEnd();
                else onTap();
                return true;
            default:
                return false;
        }
    }
}

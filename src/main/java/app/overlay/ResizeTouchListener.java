/*
 * Resizes the floating window by dragging a resize handle. The constructor attaches the listener
 * to that handle and captures a 200 dp minimum size and the screen size. Each move sets the window
 * size from the size at touch-down plus twice the finger's travel, corrected for the content's
 * rotation. A touch that never travels far shows a hint toast instead.
 */
package app.overlay;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.preview_script.floating_window.FloatingWindowService;

import androidx.core.math.MathUtils;

public final class ResizeTouchListener implements View.OnTouchListener {

    public final FloatingController controller;
    public final FloatingWindowService service;
    public int minWidth;
    public int minHeight;
    public int screenWidth;
    public int screenHeight;
    public int startWidth;
    public int startHeight;
    public float touchStartX;
    public float touchStartY;
    public boolean wasScrolling;
    public boolean resized;

    public ResizeTouchListener(FloatingController controller, FloatingWindowService service, DisplayMetrics displayMetrics) {
        this.controller = controller;

        View resize = controller.overlayView.findViewById(R.id.resize);
        resize.setOnTouchListener(this);

        // The minimum is 200 dp in pixels. At density 2.75 that is 550 px.
        minWidth = minHeight = (int) (200 * displayMetrics.density);
        // The screen size is captured once here. ACTION_MOVE also clamps to the service's current
        // display metrics.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        this.service = service;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                // While minimized, the head icon's size is the starting point for both sides.
                startWidth = service.minimized ? service.headSize : service.width;
                startHeight = service.minimized ? service.headSize : service.height;
                touchStartX = event.getRawX();
                touchStartY = event.getRawY();

                wasScrolling = controller.scrollView.scrolling;
                // Stores the reading position so ACTION_UP can reapply padding around it.
                controller.scrollView.updateScrollSpot();
                resized = false;
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                // Get the drag offset
                int dx = (int) (event.getRawX() - touchStartX);
                // dx is negated for angles 90 and 180, and dy below for 180 and 270, so dragging
                // the handle outward grows the content along its rotated axes.
                if (controller.rotatableContent.getAngle() != 0 && controller.rotatableContent.getAngle() != 270) {
                    dx = -dx;
                }

                int dy = (int) (event.getRawY() - touchStartY);
                if (controller.rotatableContent.getAngle() != 0 && controller.rotatableContent.getAngle() != 90) {
                    dy = -dy;
                }

                if (!resized) {
                    // Once the sum of the deltas' sizes exceeds 10 px, the touch counts as a resize
                    // until the next press.
                    resized = Math.abs(dx) + Math.abs(dy) > 10;
                }

                controller.stopScrolling();

                // Each pixel of travel changes the size by two. A start width of 600 with dx 50
                // gives 700, before clamping.
                int newWidth= startWidth + (2 * dx);
                int newHeight= startHeight + (2 * dy);

                // Clamped first to the 200 dp minimum and the captured screen size, then to the
                // current display size.
                newWidth = MathUtils.clamp(newWidth, minWidth, screenWidth);
                newHeight = MathUtils.clamp(newHeight, minHeight, screenHeight);

                // The new sizes are stored on the service as well as on the layout params, so
                // restoreFromHead and setOrientation see them.
                newWidth = service.width = MathUtils.clamp(newWidth, 0, service.displayMetrics.widthPixels);
                WindowManager.LayoutParams widthParams = service.layoutParams;
                if (widthParams != null) widthParams.width = newWidth;

                newHeight = service.height = MathUtils.clamp(newHeight, 0, service.displayMetrics.heightPixels);
                WindowManager.LayoutParams heightParams = service.layoutParams;
                if (heightParams != null) heightParams.height = newHeight;

                service.updateLayout();

                return true;
            }

            case MotionEvent.ACTION_UP: {
                controller.scrollView.applyDeferredPadding();
                // Playback is restarted only if it was running at touch-down, since each move
                // stopped it.
                if (wasScrolling) {
                    controller.restoreFromHead();
                    controller.playPauseHelper.play();
                }

                // A tap on the handle that never counted as a resize shows a hint toast instead.
                if (!resized) {
                    Toast.makeText(this.controller.overlayView.getContext(), R.string.resize_hint, Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            default:
                return false;

        }
    }
}

package app.overlay;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bravovel.elegantteleprompter.paid.R;

/**
 * The floating window's root view. A touch inside makes the window focusable, so it gets the
 * keys; a touch outside gives the focus back to the app behind.
 */
public final class OverlayView extends FrameLayout {
    public final ControllerHolder holder;

    public OverlayView(Context context, ControllerHolder holder, View.OnKeyListener keyListener) {
        super(context);
        this.holder = holder;
        View.inflate(context, R.layout.floating_window, this);
        setOnKeyListener(keyListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        FloatingController controller = holder.controller;
        if (event.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {
            controller.service.applyWindowFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            controller.service.applyWindowFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            requestFocus();
        }
        return super.dispatchTouchEvent(event);
    }
}

/*
 * Handles key presses for the floating window's view. A release of the back key adds
 * FLAG_NOT_FOCUSABLE to the window through the service. Every other key event goes to the
 * controller's KeyHandler.
 */
package app.overlay;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

public final class ControllerKeyListener implements View.OnKeyListener {
    public final FloatingController controller;

    public ControllerKeyListener(FloatingController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the back key's release is intercepted, so its press still reaches keyHandler.handle
        // below.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                controller.service.applyWindowFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                return true;
            }
        }
        controller.keyHandler.handle(event);

        // Every key event is reported as consumed, including those the KeyHandler may ignore.
        return true;
    }
}

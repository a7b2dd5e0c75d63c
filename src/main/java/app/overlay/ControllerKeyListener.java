package app.overlay;

import android.view.KeyEvent;
import android.view.View;

public final class ControllerKeyListener implements View.OnKeyListener {
    public final FloatingController controller;

    public ControllerKeyListener(FloatingController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        FloatingController controller = this.controller;
        if (event.getAction() == KeyEvent.ACTION_UP) {  // KEY_UP
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                controller.service.applyWindowFlags(8);
                return true;
            }
        }
        controller.keyHandler.handle(event);

        return true;
    }
}

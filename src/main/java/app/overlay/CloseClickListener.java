/*
 * Stops the floating window service when the close button in the window's top bar is clicked.
 */
package app.overlay;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final FloatingController controller;

    public CloseClickListener(FloatingController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        controller.service.stopSelf();
    }
}

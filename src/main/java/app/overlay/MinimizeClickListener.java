/*
 * Collapses the floating window to its head icon when the minimize button is clicked.
 */
package app.overlay;

import android.view.View;

public final class MinimizeClickListener implements View.OnClickListener {
    public final FloatingController controller;

    public MinimizeClickListener(FloatingController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        controller.minimizeToHead();
    }
}

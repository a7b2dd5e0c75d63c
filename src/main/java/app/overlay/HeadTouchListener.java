/*
 * Supplies the minimized head icon's drag behavior to DragCallback. It reports the window's
 * current position, moves the window on drag, and restores the full window on tap.
 */
package app.overlay;

import app.zalvalix.ui.DragCallback;

public final class HeadTouchListener extends DragCallback {
    public final FloatingController controller;

    public HeadTouchListener(FloatingController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDragStart() {

    }

    @Override
    public final void onDragEnd() {

    }

    @Override
    public final void onTap() {
        controller.restoreFromHead();
    }

    @Override
    public final void onMove(int x, int y) {
        // The same clampPosition and updateLayout pair is used by DragTouchListener for the full
        // window.
        controller.service.clampPosition(x,y);
        controller.service.updateLayout();
    }

    @Override
    public final int getWindowX() {
        return controller.service.layoutParams.x;
    }

    @Override
    public final int getWindowY() {
        return controller.service.layoutParams.y;
    }
}

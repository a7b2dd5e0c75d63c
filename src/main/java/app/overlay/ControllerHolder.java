/*
 * Wraps a FloatingController so it can be passed to OverlayView's constructor.
 */
package app.overlay;

public final class ControllerHolder {
    public final FloatingController controller;

    public ControllerHolder(FloatingController controller) {
        this.controller = controller;
    }
}

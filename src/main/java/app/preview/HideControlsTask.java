package app.preview;

/**
 * Posted when playback starts; hides the toolbar and the controls.
 */
public final class HideControlsTask implements Runnable {
    public final ToolbarController controller;

    public HideControlsTask(ToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.hide();
    }
}

package app.preview;

/**
 * Implemented by the preview screen for what its toolbar and dialogs start.
 */
public interface ToolbarCallbacks {

    void startFloatingWindow();
}

/*
 * A plain mutable holder for a resize flag, two positions and an untyped callback.
 */
package app.preview;

import com.bravovel.elegantteleprompter.preview_script.fullscreen.PreviewActivity;

public final class EditDragState {
    public boolean resizingHeight;
    public int splitX;
    public float lastY;
    public Object callback;
}

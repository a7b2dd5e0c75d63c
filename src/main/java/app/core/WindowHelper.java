package app.core;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Window setup of the full-screen prompter.
 */
public final class WindowHelper {

    /**
     * Lets the content reach into a display cutout on the short edges; the preview pads its
     * toolbar and controls by the cutout insets instead.
     */
    public static void apply(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(attributes);
        }
    }
}

package ui.colors;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;

public final class ColorStateListHelper {
    /**
     * State set of an enabled, pressed view, used to look up its pressed colour.
     */
    public static final int[] ENABLED_PRESSED_STATE = {android.R.attr.state_enabled, android.R.attr.state_pressed};

    /**
     * Returns the given list unchanged, or a fully transparent one when it is null.
     */
    public static ColorStateList ensureVisible(ColorStateList colorStateList) {
        if (colorStateList == null) {
            return ColorStateList.valueOf(0);
        }
        // This alpha check runs only on API 27 and below. Newer releases return the list as given.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            int defaultColor = colorStateList.getDefaultColor();
            if (Color.alpha(defaultColor) == 0) {
                Color.alpha(colorStateList.getColorForState(ENABLED_PRESSED_STATE, 0));
            }
        }
        return colorStateList;
    }
}

/*
 * Normalizes a ripple color list so callers never get null: a missing list becomes fully
 * transparent, and any other list is returned as given.
 */
package ui.colors;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;

public final class RippleUtils {
    /**
     * Enabled plus pressed, used to look up the color a list gives a pressed view.
     */
    public static final int[] ENABLED_PRESSED_STATE_SET = {android.R.attr.state_enabled, android.R.attr.state_pressed};

    /**
     * Returns the given list unchanged, or a fully transparent one when it is null.
     */
    public static ColorStateList sanitizeRippleDrawableColor(ColorStateList rippleColor) {
        if (rippleColor == null) {
            return ColorStateList.valueOf(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            int defaultColor = rippleColor.getDefaultColor();
            if (Color.alpha(defaultColor) == 0) {
                Color.alpha(rippleColor.getColorForState(ENABLED_PRESSED_STATE_SET, Color.TRANSPARENT));
            }
        }
        return rippleColor;
    }
}

/*
 * A checkbox that can tint its button from theme colours. setUseMaterialThemeColors(true) builds,
 * once, a tint list that layers theme colours over the surface colour for each enabled/checked
 * combination and applies it; false clears the tint. onAttachedToWindow applies the theme tint
 * again if the flag is on and the button has no tint.
 */
package app.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.color.MaterialColors;

import com.bravovel.elegantteleprompter.paid.R;

import androidx.appcompat.widget.AppCompatCheckBox;

public class MaterialCheckBox extends AppCompatCheckBox {

    /**
     * A negated attribute id matches when that state is off, so the four rows cover every enabled
     * and checked pair.
     */
    public static final int[][] ENABLED_CHECKED_STATES;

    static {
        int enabled = android.R.attr.state_enabled;
        int checked = android.R.attr.state_checked;
        int notEnabled = -android.R.attr.state_enabled;
        int notChecked = -android.R.attr.state_checked;

        ENABLED_CHECKED_STATES = new int[][] {

                new int[] {enabled, checked},
                new int[] {enabled, notChecked},
                new int[] {notEnabled, checked},
                new int[] {notEnabled, notChecked}
        };
    }


    /**
     * Left false by the constructor; only setUseMaterialThemeColors changes it.
     */
    public boolean useMaterialThemeColors;

    /**
     * Built on first use and then reused, so theme colours that change afterwards are not read
     * again.
     */
    public ColorStateList materialThemeColorsTintList;

    public MaterialCheckBox(Context context, AttributeSet set) {
        super(context, set);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialThemeColorsTintList != null) {
            return materialThemeColorsTintList;
        }

        int colorControlActivated =
                MaterialColors.getColor(this, R.attr.colorControlActivated);
        int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
        int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);

        int[] colors = new int[ENABLED_CHECKED_STATES.length];

        // Fractions 1, .54, .38 and .38 pair by index with the rows of ENABLED_CHECKED_STATES.
        colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1f);
        // layer draws the second colour over the surface at the given opacity, for example
        // onSurface at 54% for enabled and unchecked.
        colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, .54f);
        colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, .38f);
        colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, .38f);

        materialThemeColorsTintList = new ColorStateList(ENABLED_CHECKED_STATES, colors);
        return materialThemeColorsTintList;
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped when a tint is already set, so a tint given elsewhere is not replaced.
        if (useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            // Passing null removes the button tint rather than restoring any earlier one.
            setButtonTintList(null);
        }
    }
}

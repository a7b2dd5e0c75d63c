/*
 * Attribute id arrays shaped like styleable arrays: each id's position is the index at which its
 * value is read back from styled attributes.
 */
package app.core;

import com.bravovel.elegantteleprompter.paid.R;

public final class ExtraStyleables {

    public static final int[] keyItemAttrs = {R.attr.defaultKeyCode, R.attr.keyCode, R.attr.functionName, R.attr.preferenceKey};

    public static final int[] colorPickerAttrs = {2130969486, 2130969501, 2130969728};

    public static final int[] paletteAttrs = {2130969561, 2130969718};

    /** 0 = label, 1 = showArrow. */
    public static final int[] SORT_BY_ITEM = R.styleable.SortByItem;
}

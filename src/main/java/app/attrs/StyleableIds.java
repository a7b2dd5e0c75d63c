/*
 * Declares two public constant int arrays of ids and no other members.
 */
package app.attrs;

public final class StyleableIds {
    public static final int[] themeAttrIds = { 2130969302, 2130969783 };
    public static final int[] styleableAttrIds = { 16842931, 2130969317, 2130969318, 2130969319, 2130969368, 2130969378, 2130969379 };
}

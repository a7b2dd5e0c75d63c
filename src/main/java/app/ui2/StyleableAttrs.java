/*
 * Attribute id arrays shaped like styleable arrays: each id's position is the index at which its
 * value is read back from styled attributes. Each array lists its ids in ascending order.
 */
package app.ui2;

public final class StyleableAttrs {

    public static final int[] iconTintAttrs = {16843534, 2130969687};

    /**
     * All six ids also appear in textAppearanceAttrs, at indexes 0, 1, 2, 5, 6 and 7 there.
     */
    public static final int[] dialogPreferenceAttrs = {16843247, 16843248, 16843249, 2130969008, 2130969807,
            2130969808};

    public static final int[] listPreferenceAttrs = {16843250, 16843251, 16843252, 16843253, 16843254, 16843255,
            2130969001, 2130969002, 2130969003, 2130969007, 2130969568, 2130969623};

    /**
     * Its single id is also index 4 of preferenceGroupAttrs.
     */
    public static final int[] seekBarPreferenceAttrs = {2130970029};

    public static final int[] preferenceGroupAttrs = {16842930, 16843256, 2130969066, 2130969067, 2130970029};

    /**
     * Same ids as preferenceGroupAttrs without the final entry, so indexes 0 to 3 mean the same
     * attribute in both.
     */
    public static final int[] preferenceGroupCompatAttrs = {16842930, 16843256, 2130969066, 2130969067};

    public static final int[] preferenceFullAttrs = {16842754, 16842765, 16842766, 16842994, 16843233, 16843238,
            16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129,
            2130968625, 2130968627, 2130968993, 2130968998, 2130969051, 2130969053, 2130969183, 2130969227,
            2130969233, 2130969264, 2130969297, 2130969313, 2130969583, 2130969611, 2130969686, 2130969715,
            2130969738, 2130969806, 2130969961, 2130970052};

    public static final int[] preferenceFragmentAttrs = {16842994, 16843049, 16843050, 2130968626};

    public static final int[] editTextPreferenceAttrs = {16843239, 2130969257, 2130969584};

    public static final int[] dropDownPreferenceAttrs = {16843039, 16843040, 2130969480, 2130969485};

    public static final int[] switchPreferenceAttrs = {16842994, 16843062, 2130968620, 2130969495, 2130969683,
            2130969725, 2130970025};

    public static final int[] textAppearanceAttrs = {16843247, 16843248, 16843249, 16843627, 16843628, 2130969008,
            2130969807, 2130969808, 2130969815, 2130969816};

    /**
     * Identical to textAppearanceAttrs entry for entry, so the same indexes apply to either.
     */
    public static final int[] textAppearanceCompatAttrs = {16843247, 16843248, 16843249, 16843627, 16843628,
            2130969008, 2130969807, 2130969808, 2130969815, 2130969816};
}

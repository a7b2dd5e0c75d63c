package callbacks;

import ui.fontpicker.FontFamily;

/**
 * Told which font family was picked in the font family list.
 */
public interface FontFamilyCallback {
    void onFontFamilySelected(FontFamily fontFamily);
}

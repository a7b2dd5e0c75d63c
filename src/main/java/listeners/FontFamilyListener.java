/*
 * Chooser callback that acts on one selection: the chosen family's name is written through
 * PrefsHolder first, then the chooser fragment given at construction is dismissed.
 */
package listeners;

import android.view.View;

import app.settings.PrefsHolder;

import callbacks.FontFamilyCallback;

import com.bravovel.elegantteleprompter.paid.R;

import ui.fontpicker.FontFamily;
import ui.fontpicker.FontFamilyChooserFragment;

/**
 * Stores the family picked in the chooser under pref_font_family_key and closes the chooser.
 */
public final class FontFamilyListener implements FontFamilyCallback {
    public final View root;
    public final FontFamilyChooserFragment fragment;

    public FontFamilyListener(View root, FontFamilyChooserFragment fragment) {
        this.root = root;
        this.fragment = fragment;
    }

    @Override
    public void onFontFamilySelected(FontFamily fontFamily) {
        // Only the family's name is stored, not the FontFamily object.
        PrefsHolder.PrefsAccessor.putPref(R.string.pref_font_family_key, fontFamily.name);
        fragment.dismiss();
    }
}

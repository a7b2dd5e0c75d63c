/*
 * Serves two kinds of caller with one class. On a theme preference change it saves the new mode,
 * applies it through ThemeManager and recreates the host activity. On a colour pick it passes the
 * colour to a ColorChooserDialog.
 */
package app.settings;

import android.content.SharedPreferences;

import androidx.preference.Preference;

import app.core.ZalvalixApp;
import app.core.ThemeManager;

import androidx.fragment.app.FragmentActivity;

import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.text_style_bar.ColorChooserDialog;

public final class ThemeChangeListener
        implements Preference.OnPreferenceChangeListener, net.margaritov.preference.colorpicker.ColorPickerDialog.OnColorChangedListener {
    /**
     * Its type depends on the callback used: TextStyleSettingsFragment for onPreferenceChange,
     * ColorChooserDialog for onColorChanged; any other type throws ClassCastException.
     */
    public final Object owner;

    public ThemeChangeListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        TextStyleSettingsFragment fragment = (TextStyleSettingsFragment) this.owner;
        String newMode = newValue.toString();

        // The summary is updated first, so it changes even when the fragment is detached and the
        // rest is skipped.
        TextStyleSettingsFragment.updateSummary(preference, newMode);
        FragmentActivity host = fragment.getActivity();
        if (host == null) return true;

        // LIGHT stands in when no mode is stored; picking the mode already stored leaves prefs
        // untouched and does not recreate the activity.
        String current = ZalvalixApp.getPrefs(host)
                .getString(host.getString(R.string.pref_theme_key), "LIGHT");
        if (!current.equals(newMode)) {
            // The mode is saved before recreate so that the new activity reads the new mode.
            SharedPreferences.Editor editor = ZalvalixApp.defaultPrefs.edit();
            editor.putString(host.getString(R.string.pref_theme_key),newMode);
            editor.apply();
            ThemeManager.applyThemeMode(newMode);
            host.recreate();
        }
        // Returning true lets the preference store the value as well.
        return true;
    }
    @Override
    public void onColorChanged(int color) {
        ColorChooserDialog colorChooserDialog = (ColorChooserDialog) this.owner;
        colorChooserDialog.selectColor(color);
    }
}

/*
 * Builds the font settings screen from XML and adds a text-size slider created in code. The family
 * preference's summary is set at creation and refreshed in onResume. Between onResume and onPause,
 * a prefs listener rewrites the summary whenever the family key changes, so the summary follows
 * edits made on other screens.
 */
package com.bravovel.elegantteleprompter.settings.font;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.prompter.ui.MultiTargetListener;
import app.settings.PrefsHolder;

import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.settings.SeekbarPreference;

/**
 * The font settings: the family (picked in FontFamilyChooserFragment and shown as the summary),
 * the text size and the bold and italic switches.
 */
public class FontPreferenceFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public Preference fontFamilyPreference;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences_font);
        // If the XML holds no preference with this key, the lookup returns null and the next line
        // throws.
        fontFamilyPreference = findPreference(getString(R.string.pref_font_family_key));
        fontFamilyPreference.setOnPreferenceClickListener(new MultiTargetListener(0, this));
        fontFamilyPreference.setSummary(PrefsHolder.PrefsAccessor.getFontFamily());

        // The size is stored unscaled; PrefsHolder multiplies it by the display density.
        float minSize = getResources().getInteger(R.integer.min_text_size);
        // The range is the min_text_size integer plus text_size_range, with step 1; for example 20
        // and 60 give 20 to 80. A non-numeric default string throws NumberFormatException.
        SeekbarPreference textSize = new SeekbarPreference(requireContext(), minSize,
                minSize + getResources().getInteger(R.integer.text_size_range),
                Float.parseFloat(getString(R.string.text_size_default_value)), 1);
        textSize.setIconSpaceReserved(false);
        textSize.setTitle(R.string.text_size);
        textSize.setKey(getString(R.string.pref_text_size_key));
        // Order 20 places the slider among the XML preferences according to their order values.
        textSize.setOrder(20);
        // This flag is set before the preference is added, so the first bind already shows the
        // label.
        textSize.showValue = true;
        // The key is set before adding, so on attach the slider loads the float stored under
        // pref_text_size_key.
        getPreferenceScreen().addPreference(textSize);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The summary is refreshed here because changes made while paused were not heard by the
        // listener.
        fontFamilyPreference.setSummary(PrefsHolder.PrefsAccessor.getFontFamily());
        PrefsHolder.prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PrefsHolder.prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the font family key is handled; all other keys are ignored.
        if (getString(R.string.pref_font_family_key).equals(key)) {
            fontFamilyPreference.setSummary(PrefsHolder.PrefsAccessor.getFontFamily());
        }
    }
}

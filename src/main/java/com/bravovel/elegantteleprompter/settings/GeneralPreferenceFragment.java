/*
 * Adds preferences built in code to the text-style settings screen: a temporary-speed seekbar from
 * 0 to 100, text and background colour pickers with alpha, and, below Android 10, an easy-import
 * switch. The order values 21, 22, 45 and 100 place these among the preferences the base screen
 * defines. Below Android 10, while the fragment is resumed, it listens to the default shared
 * preferences so the switch follows the stored flag even when something else changes it. It also
 * creates an IntentLauncher with an overlay-permission callback.
 */
package com.bravovel.elegantteleprompter.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.SwitchPreference;

import com.bravovel.elegantteleprompter.paid.R;

import app.core.ZalvalixApp;
import app.settings.HeadServiceToggleListener;
import app.settings.OverlayPermissionCallback;
import app.settings.PrefsHolder;
import app.settings.TextStyleSettingsFragment;
import app.zalvalix.ui.IntentLauncher;
import app.ui.MultiListener;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

public class GeneralPreferenceFragment extends TextStyleSettingsFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    public SwitchPreference easyImportPreference;
    public IntentLauncher overlayPermissionLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = requireActivity();
        // The default comes from a string resource. parseFloat throws NumberFormatException if
        // that string is not a number.
        float defaultScrollSpeed = Float.parseFloat(context.getString(R.string.tmp_speed_default_value));
        SeekbarPreference tmpSpeedPref = new SeekbarPreference(context, 0.0f, 100.0f,
                defaultScrollSpeed, 1);
        tmpSpeedPref.setIconSpaceReserved(false);
        tmpSpeedPref.setTitle(R.string.tmp_speed);
        tmpSpeedPref.setKey(getString(R.string.pref_tmp_speed_key));
        // Order 45 sets where the seekbar appears among the screen's preferences.
        tmpSpeedPref.setOrder(45);
        tmpSpeedPref.showValue = true;
        tmpSpeedPref.setOnPreferenceClickListener(new MultiListener(tmpSpeedPref));

        getPreferenceScreen().addPreference(tmpSpeedPref);


        // Below Q (API 29) the easy-import switch is added; on Q and later it is never created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            FragmentActivity activityHost = requireActivity();
            easyImportPreference = new SwitchPreference(activityHost, null);
            easyImportPreference.setIconSpaceReserved(false);

            easyImportPreference.setTitle(R.string.easy_import_feature);
            easyImportPreference.setSummary(easyImportPreference.getContext().getString(R.string.easy_import_summary));
            easyImportPreference.setKey(getString(R.string.pref_import_from_clipboard_key));

            easyImportPreference.setOrder(100);

            // Toggling is passed to HeadServiceToggleListener, which receives both this fragment
            // and the host activity.
            easyImportPreference.setOnPreferenceChangeListener(new HeadServiceToggleListener(this, activityHost));

            getPreferenceScreen().addPreference(easyImportPreference);
        }


        FragmentActivity activityHost = requireActivity();
        ColorPickerPreference textColorPicker = new ColorPickerPreference(activityHost);
        textColorPicker.setIconSpaceReserved(false);
        textColorPicker.setKey(getString(R.string.pref_text_color_key));
        textColorPicker.setTitle(R.string.text_color);
        textColorPicker.setDefaultValue(activityHost.getColor(R.color.preview_default_text_color));

        // The alpha slider lets the chosen text and background colours be translucent.
        textColorPicker.setAlphaSliderEnabled(true);
        textColorPicker.setOrder(21);


        ColorPickerPreference backColorPicker = new ColorPickerPreference(activityHost);
        backColorPicker.setIconSpaceReserved(false);
        backColorPicker.setKey(getString(R.string.pref_background_color_key));
        backColorPicker.setTitle(R.string.background_color);
        backColorPicker.setDefaultValue(activityHost.getColor(R.color.preview_default_background));
        backColorPicker.setAlphaSliderEnabled(true);
        backColorPicker.setOrder(22);

        getPreferenceScreen().addPreference(textColorPicker);
        getPreferenceScreen().addPreference(backColorPicker);


        overlayPermissionLauncher = new IntentLauncher(requireActivity(), new OverlayPermissionCallback(this));
    }


    @Override
    public final void onResume() {
        super.onResume();
        // On Q and later the switch was never created, so the method returns before touching it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return;

        // The switch is synced from storage on each resume, falling back to false, so changes made
        // while paused are shown.
        easyImportPreference.setChecked((Boolean) PrefsHolder.PrefsAccessor.getPref(R.string.pref_import_from_clipboard_key,
                Boolean.FALSE));
        // Registration here is paired with unregistration in onPause, so updates arrive only while
        // the screen is resumed.
        ZalvalixApp.defaultPrefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return;
        ZalvalixApp.defaultPrefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys are ignored. The switch re-reads the stored flag rather than trusting the
        // value in the callback.
        if (key.equals(getString(R.string.pref_import_from_clipboard_key))) {
            easyImportPreference.setChecked((Boolean) PrefsHolder.PrefsAccessor.getPref(R.string.pref_import_from_clipboard_key
                    , Boolean.FALSE));
        }
    }
}

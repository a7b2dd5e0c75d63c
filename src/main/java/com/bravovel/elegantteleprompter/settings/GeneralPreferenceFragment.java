package com.bravovel.elegantteleprompter.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.bravovel.elegantteleprompter.paid.R;

import app.core.ZalvalixApp;
import app.settings.HeadServiceToggleListener;
import app.settings.OverlayPermissionCallback;
import app.settings.PrefsHolder;
import app.settings.TextStyleSettingsFragment;
import app.zalvalix.ui.IntentLauncher;
import widget.SeekbarPreferenceListener;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

/**
 * Adds preferences built in code to those of the parent fragment. Below Android Q, it also keeps
 * the clipboard import switch in step with stored preferences.
 */
public class GeneralPreferenceFragment extends TextStyleSettingsFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    public SwitchPreference easyImportPreference;
    public IntentLauncher importHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = requireActivity();
        // The resource must parse as a float, or creation fails with NumberFormatException.
        float defaultScrollSpeed = Float.parseFloat(context.getString(R.string.tmp_speed_default_value));
        // A slider from 0 to 100, starting at the default from resources.
        SeekbarPreference tmpSpeedPref = new SeekbarPreference(context, 0.0f, 100.0f,
                defaultScrollSpeed, 1);
        if (tmpSpeedPref.I) {
            tmpSpeedPref.I = false;
            tmpSpeedPref.m();
        }
        tmpSpeedPref.F(R.string.tmp_speed);
        tmpSpeedPref.C(getString(R.string.pref_tmp_speed_key));
        tmpSpeedPref.D(45);
        tmpSpeedPref.Y = true;
        tmpSpeedPref.l = new SeekbarPreferenceListener(tmpSpeedPref);

        e0.g.J(tmpSpeedPref);


        // The easy import switch is only built below Q (API 29). On Q and later
        // easyImportPreference stays null, which is why onResume and onPause return early there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            FragmentActivity activityHost = requireActivity();
            easyImportPreference = new SwitchPreference(activityHost, null);
            if (easyImportPreference.I) {
                easyImportPreference.I = false;
                easyImportPreference.m();
            }

            easyImportPreference.F(R.string.easy_import_feature);
            easyImportPreference.E(easyImportPreference.g.getString(R.string.easy_import_summary));
            easyImportPreference.C(getString(R.string.pref_import_from_clipboard_key));

            easyImportPreference.D(100);

            Preference importPref = easyImportPreference;
            importPref.k = new HeadServiceToggleListener(this, activityHost);

            e0.g.J(importPref);
        }


        FragmentActivity activityHost = requireActivity();
        ColorPickerPreference textColorPicker = new ColorPickerPreference(activityHost);
        if (textColorPicker.I) {
            textColorPicker.I = false;
            textColorPicker.m();
        }
        textColorPicker.C(getString(R.string.pref_text_color_key));
        textColorPicker.F(R.string.text_color);
        textColorPicker.A = activityHost.getColor(R.color.preview_default_text_color);

        textColorPicker.Y = true;
        textColorPicker.D(21);


        ColorPickerPreference backColorPicker = new ColorPickerPreference(activityHost);
        if (backColorPicker.I) {
            backColorPicker.I = false;
            backColorPicker.m();
        }
        backColorPicker.C(getString(R.string.pref_background_color_key));
        backColorPicker.F(R.string.background_color);
        backColorPicker.A = activityHost.getColor(R.color.preview_default_background);
        backColorPicker.Y = true;
        backColorPicker.D(22);

        e0.g.J(textColorPicker);
        e0.g.J(backColorPicker);


        // Created in onCreate so it exists before the fragment is resumed.
        importHelper = new IntentLauncher(requireActivity(), new OverlayPermissionCallback(this));
    }


    @Override
    public final void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return;

        // Refreshed on each resume because the stored value may have changed while the screen was
        // paused. An unset value reads as false.
        easyImportPreference.J((Boolean) PrefsHolder.PrefsAccessor.getPref(R.string.pref_import_from_clipboard_key,
                Boolean.FALSE));
        // Registered here and unregistered in onPause, so changes are only tracked while the
        // screen is in front. This fragment only registers below Q, where easyImportPreference is
        // set.
        ZalvalixApp.preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return;
        ZalvalixApp.preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys are ignored. Only the clipboard import value is mirrored into the switch.
        if (key.equals(getString(R.string.pref_import_from_clipboard_key))) {
            easyImportPreference.J((Boolean) PrefsHolder.PrefsAccessor.getPref(R.string.pref_import_from_clipboard_key
                    , Boolean.FALSE));
        }
    }
}

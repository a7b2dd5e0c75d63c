package app.settings;

import ApplicazioniCR0.ApplicazioniCR;
import ApplicazioniCR0.hidden.Hidden0;

import android.os.Bundle;

import androidx.preference.Preference;

import holder.ValueHolder;

public class TextStyleSettingsFragment extends androidx.preference.b_2 {
    /**
     * Always null; code reading this default must handle null.
     */
    public static final ValueHolder DEFAULT_HOLDER = null;

    // Registers the native implementations of this class.
    static {
        ApplicazioniCR.registerNativesForClass(1, TextStyleSettingsFragment.class);
        Hidden0.special_clinit_1_00(TextStyleSettingsFragment.class);
    }

    /**
     * Declared native with no Java body, so behavior comes only from the implementations
     * registered in the static block.
     */
    public static native void Y(Preference preference, String value);

    @Override
    public final native void X();

    @Override
    public native void y(Bundle bundle);
}

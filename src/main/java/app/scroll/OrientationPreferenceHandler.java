/*
 * One object serves several interfaces, and each method casts the shared target to the type it
 * needs. As a preference listener the target is the settings fragment, and the chosen value sets
 * the activity orientation and summary. As an ObjectConstructor the target is a Class,
 * instantiated without running its constructors.
 */
package app.scroll;

import android.app.Activity;

import androidx.preference.Preference;

import com.bravovel.elegantteleprompter.preview_script.auto_scroll_view.AutoScrollView;

import app.settings.TextStyleSettingsFragment;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;

/**
 * Shared handler object: applies the orientation preference to the activity
 * and creates instances of the wrapped class without a no-args constructor.
 */
public final class OrientationPreferenceHandler
        implements AutoScrollView.ScrollCallback,
                   Preference.OnPreferenceChangeListener,
                   ObjectConstructor<Object> {

    /**
     * Its type depends on the role in use; a mismatch raises ClassCastException in that method.
     */
    public final Object target;

    public OrientationPreferenceHandler(Object target) {
        this.target = target;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        TextStyleSettingsFragment fragment = (TextStyleSettingsFragment) this.target;
        Activity activity = fragment.getActivity();

        // The stored values 0 and 2 are swapped to get the requested orientation.
        String str = newValue.toString();
        // A non-numeric value throws NumberFormatException here, before any orientation or summary
        // change; values other than 0, 1 and 2 pass through unchanged.
        int orientation = Integer.parseInt(str);
        if (orientation == 0) {
            orientation = 2;
        } else if (orientation == 1) {
            orientation = 1;
        } else if (orientation == 2) {
            orientation = 0;
        }

        // A failure to set the orientation is swallowed, so the summary still updates.
        try {
            activity.setRequestedOrientation(orientation);
        } catch (Exception ignored) {
        }

        TextStyleSettingsFragment.updateSummary(preference, newValue.toString());
        // Returning true lets the preference store the new value.
        return true;
    }

    @Override
    public Object construct() {
        Class<?> type = (Class<?>) target;
        try {
            // Allocation skips every constructor, so fields keep default values; any failure is
            // rethrown with the type named.
            return UnsafeAllocator.INSTANCE.newInstance(type);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + type
                    + ". Registering an InstanceCreator or a TypeAdapter for"
                    + " this type, or adding a no-args constructor may fix"
                    + " this problem.", e);
        }
    }
}

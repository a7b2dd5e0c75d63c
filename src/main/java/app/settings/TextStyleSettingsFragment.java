/*
 * Builds the general settings screen from XML, adds three float sliders in code, and connects the
 * theme, orientation, language, crash-log, font, backup-folder and privacy-policy preferences to
 * their handlers. updateSummary shows the chosen entry for theme and orientation here, and
 * ThemeChangeListener calls it again on each theme change.
 */
package app.settings;

import android.content.Context;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.backup.PreferenceListener;
import app.core.LanguageUtils;
import app.overlay.PermissionCallback;
import app.prompter.ui.PreviewCallbacks;
import app.scroll.OrientationPreferenceHandler;

import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.settings.SeekbarPreference;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import holder.ValueHolder;

public class TextStyleSettingsFragment extends androidx.preference.PreferenceFragmentCompat {
    public static final ValueHolder DEFAULT_HOLDER = null;

    /**
     * Shows value as the summary: the entry a list preference shows for it, else the value
     * itself.
     */
    public static void updateSummary(Preference preference, String value) {
        if (preference instanceof ListPreference) {
            ListPreference list = (ListPreference) preference;
            // findIndexOfValue returns -1 for a value that is not among the entry values, and for
            // null, so in that case the raw value is shown instead.
            int index = list.findIndexOfValue(value);
            preference.setSummary(index >= 0 ? list.getEntries()[index] : value);
        } else {
            preference.setSummary(value);
        }
    }

    /**
     * Inflates the screen and adds the sliders of the float preferences the prompter reads.
     */
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences_general);
        // The order numbers 40, 50 and 51 place each slider among the inflated preferences
        // according to their order values.
        addSlider(R.string.scroll_speed, R.string.pref_scroll_speed_key, 1f,
                R.string.speed_default_value, 40);
        // The focus and width minimums come from string resources and are parsed here, so those
        // resources must hold valid float text.
        addSlider(R.string.focus, R.string.pref_focus_key,
                Float.parseFloat(getString(R.string.focus_min_value)),
                R.string.focus_default_value, 50);
        addSlider(R.string.text_width, R.string.pref_width_key,
                Float.parseFloat(getString(R.string.width_min_value)),
                R.string.width_default_value, 51);
    }

    private void addSlider(int title, int key, float min, int defaultValue, int order) {
        Context context = requireContext();
        // The default is read from a string resource and parsed as a float; text that doesn't
        // parse throws NumberFormatException while the screen is being built.
        SeekbarPreference slider = new SeekbarPreference(context, min, 100f,
                Float.parseFloat(getString(defaultValue)), 1);
        slider.setIconSpaceReserved(false);
        slider.setTitle(title);
        slider.setKey(getString(key));
        slider.setOrder(order);
        slider.showValue = true;
        // Added to the root screen, so its order value decides where it appears relative to the
        // items from XML.
        getPreferenceScreen().addPreference(slider);
    }

    /**
     * Hands the preferences of the screen to their listeners and shows the chosen theme and
     * orientation as summaries.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate runs onCreatePreferences, so the findPreference lookups below only work
        // after this call.
        super.onCreate(bundle);

        // findPreference returns null if the XML has no preference with this key, and the next
        // line would then fail.
        ListPreference theme = findPreference(getString(R.string.pref_theme_key));
        theme.setOnPreferenceChangeListener(new ThemeChangeListener(this));
        updateSummary(theme, theme.getValue());

        ListPreference orientation = findPreference(getString(R.string.pref_orientation_key));
        orientation.setOnPreferenceChangeListener(new OrientationPreferenceHandler(this));
        updateSummary(orientation, orientation.getValue());

        // A new language is saved and the screen recreated, so BaseActivity applies it.
        Preference language = findPreference(getString(R.string.pref_language_key));
        language.setOnPreferenceChangeListener((preference, newValue) -> {
            FragmentActivity activity = getActivity();
            // The activity recreates only when one is attached and setSavedLanguage returns true;
            // the preference accepts the change in every case.
            if (activity != null && LanguageUtils.setSavedLanguage(activity, newValue.toString())) {
                activity.recreate();
            }
            return true;
        });

        // The crash-log switch passes the new choice on, as the first-run privacy dialog does.
        findPreference(getString(R.string.pref_share_crash_logs)).setOnPreferenceChangeListener((preference, newValue) -> {
            // The cast to Boolean assumes the switch's value; returning true also stores the
            // choice in the preference.
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled((Boolean) newValue);
            return true;
        });

        findPreference(getString(R.string.pref_font_key))
                .setOnPreferenceClickListener(new PreviewCallbacks(this));
        findPreference(getString(R.string.pref_backup_folder_key))
                .setOnPreferenceClickListener(new PermissionCallback(this));
        findPreference(getString(R.string.pref_privacy_policy_key))
                .setOnPreferenceClickListener(new PreferenceListener(this));
    }
}

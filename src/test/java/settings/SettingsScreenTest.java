/*
 * Drives the general settings screen. Changes made on GeneralPreferenceFragment land in
 * ZalvalixApp.defaultPrefs, and a PrompterViewController reads them back through loadPreferences.
 * The crash-log switch toggles the collection flag kept by FirebaseCrashlytics. A theme change
 * stores the mode, applies it as the night mode and recreates the activity. The backup-folder and
 * privacy-policy rows each start an activity.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.SwitchPreferenceCompat;

import app.core.ZalvalixApp;
import app.prompter.ui.PrompterViewController;
import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.preview_script.auto_scroll_view.AutoScrollView;
import com.bravovel.elegantteleprompter.recovery.ui.RecoveryActivity;
import com.bravovel.elegantteleprompter.settings.GeneralPreferenceFragment;
import com.bravovel.elegantteleprompter.settings.SettingsActivity;
import com.bravovel.elegantteleprompter.settings.SeekbarPreference;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Collection;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import support.FreshProcess;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    @Before
    public void freshProcess() {
        FreshProcess.begin();
    }

    /**
     * The cast fails if any other fragment sits in R.id.settings_fragment.
     */
    private GeneralPreferenceFragment fragment(SettingsActivity activity) {
        return (GeneralPreferenceFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.settings_fragment);
    }

    @Test
    public void preferencesChangedOnTheScreenAreStoredAndReadByThePrompter() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        GeneralPreferenceFragment fragment = fragment(activity);

        SwitchPreferenceCompat loop = fragment.findPreference(activity.getString(R.string.pref_loop_key));
        // Preferences start empty in each test, so one click turns loop on, as the assert below
        // expects.
        loop.performClick();
        ColorPickerPreference textColor = fragment.findPreference(activity.getString(R.string.pref_text_color_key));
        // Calls the colour preference's listener method directly, as the dialog's OK button would,
        // so no dialog is opened.
        textColor.onColorChanged(Color.YELLOW);
        SeekbarPreference tmpSpeed = fragment.findPreference(activity.getString(R.string.pref_tmp_speed_key));
        tmpSpeed.setValue(70f);

        assertTrue(ZalvalixApp.defaultPrefs.getBoolean(activity.getString(R.string.pref_loop_key), false));
        // 70f is stored as a float and compared with a delta of 0, so it must come back exactly.
        assertEquals(70f, ZalvalixApp.defaultPrefs.getFloat(activity.getString(R.string.pref_tmp_speed_key), 0f), 0f);

        // A bare prompter: an AutoScrollView holding a TextView, two ImageViews and null for the
        // last two arguments, enough for loadPreferences to apply the stored values.
        AutoScrollView scrollView = new AutoScrollView(activity, null);
        TextView text = new TextView(activity);
        scrollView.addView(text);
        PrompterViewController prompter = new PrompterViewController(activity, scrollView,
                new ImageView(activity), new ImageView(activity), null, null);
        prompter.loadPreferences();
        assertTrue(prompter.loop);
        // The yellow stored through the colour preference reaches the text view.
        assertEquals(Color.YELLOW, text.getCurrentTextColor());
    }

    @Test
    public void crashLogSwitchTurnsCollectionOnAndOff() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SwitchPreferenceCompat crashLogs = fragment(activity).findPreference(activity.getString(R.string.pref_share_crash_logs));

        // Collection starts off, so the first click turns it on, both in Crashlytics and in the
        // stored switch, and the second click turns it off again.
        crashLogs.performClick();
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
        assertTrue(ZalvalixApp.defaultPrefs.getBoolean(activity.getString(R.string.pref_share_crash_logs), false));
        crashLogs.performClick();
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
    }

    @Test
    public void themeChangeStoresTheModeAppliesItAndRecreates() throws Exception {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        ListPreference theme = fragment(activity).findPreference(activity.getString(R.string.pref_theme_key));

        // Activities earlier tests left undestroyed would be recreated by the mode change too.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).removeIf(
                ref -> ((WeakReference<?>) ref).get() != activity.getDelegate());

        // callChangeListener only runs the preference's change listener, as a pick in the list
        // would, and true means the value was accepted. The storing checked next must therefore
        // come from that listener.
        assertTrue(theme.callChangeListener("DARK"));

        assertEquals("DARK", ZalvalixApp.defaultPrefs.getString(activity.getString(R.string.pref_theme_key), null));
        // "DARK" maps to MODE_NIGHT_YES.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("Dark", theme.getSummary().toString());
        // The recreation is posted, so idling the main looper runs it and destroys this instance.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void backupFolderAndPrivacyPolicyOpenTheirScreens() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        GeneralPreferenceFragment fragment = fragment(activity);

        fragment.findPreference(activity.getString(R.string.pref_backup_folder_key)).performClick();
        Intent recovery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecoveryActivity.class.getName(), recovery.getComponent().getClassName());
        // -1 as the default makes a missing PURPOSE extra fail; the backup row passes 0.
        assertEquals(0, recovery.getIntExtra("PURPOSE", -1));

        fragment.findPreference(activity.getString(R.string.pref_privacy_policy_key)).performClick();
        Intent policy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The policy opens as an ACTION_VIEW intent on the link string, for whatever app handles
        // it.
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(activity.getString(R.string.privacy_policy_link), policy.getDataString());
    }
}

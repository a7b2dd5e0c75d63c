/*
 * Receives the result of the overlay settings screen for OverlayPermissionHelper, and handles a
 * preference click that opens RecoveryActivity for TextStyleSettingsFragment. One class serves
 * both through the owner field.
 */
package app.overlay;

import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.recovery.ui.RecoveryActivity;

import app.core.BaseActivity;
import app.core.ZalvalixApp;
import app.settings.TextStyleSettingsFragment;
import app.zalvalix.ui.IntentLauncher;

import ui.callout.Callout;

/**
 * The type of owner depends on the entry point: OverlayPermissionHelper for onDone and
 * TextStyleSettingsFragment for onPreferenceClick. Any other owner fails the cast.
 */
public final class PermissionCallback implements IntentLauncher.Callback, Preference.OnPreferenceClickListener, Callout.Listener {
    public final Object owner;

    public PermissionCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() {
        OverlayPermissionHelper helper = (OverlayPermissionHelper) owner;
        BaseActivity context = helper.context;

        // The permission is checked again here, because returning from the settings screen does
        // not by itself say whether it was granted.
        if (Settings.canDrawOverlays(context)) {
            // Same branching as OverlayPermissionHelper.start, so the notification request follows
            // only after a first use.
            if (ZalvalixApp.defaultPrefs.getBoolean("USED_FLOATING_BEFORE", false) && helper.notificationHelper != null) {
                helper.notificationHelper.requestPermission();
            } else {
                helper.startService();
            }
        } else {
            Toast.makeText(context, R.string.floating_window_permission_not_granted, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Fragment fragment = (TextStyleSettingsFragment) owner;
        Intent intent = new Intent(fragment.getActivity(), RecoveryActivity.class);
        intent.putExtra("PURPOSE", 0);
        fragment.startActivity(intent);
        // Returning true marks the preference click as handled.
        return true;
    }
}

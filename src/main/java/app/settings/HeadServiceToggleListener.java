/*
 * Handles the on/off switch for HeadService. Switching off stops the service. Switching on starts
 * the service at once when the app may already draw overlays. Otherwise it opens the system
 * overlay-permission screen for this package through the fragment's launcher, and the service is
 * not started at that point.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.preference.Preference;

import app.zalvalix.ui.IntentLauncher;

import androidx.fragment.app.FragmentActivity;

import com.bravovel.elegantteleprompter.easy_read.HeadService;
import com.bravovel.elegantteleprompter.settings.GeneralPreferenceFragment;

public final class HeadServiceToggleListener implements Preference.OnPreferenceChangeListener {
    public final GeneralPreferenceFragment fragment;

    /**
     * Used only for the overlay-permission check; stopping and starting the service go through the
     * fragment's own activity or context.
     */
    public final FragmentActivity context;

    public HeadServiceToggleListener(GeneralPreferenceFragment fragment, FragmentActivity context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast assumes a Boolean new value; any other type throws ClassCastException.
        boolean enable = (boolean) newValue;

        // Turning off needs no permission and only stops the service; it is skipped when the
        // fragment has no activity.
        if (!enable) {
            Context activity = fragment.getActivity();
            if (activity != null)
                activity.stopService(new Intent(activity, HeadService.class));

        } else {
            if (!Settings.canDrawOverlays(context)) {
                IntentLauncher overlayPermissionLauncher = fragment.overlayPermissionLauncher;

                Context fragmentContext = fragment.getContext();
                // With no attached context the permission screen is not opened and the call does
                // nothing more.
                if (fragmentContext != null)
                    overlayPermissionLauncher.launcher.launch(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + fragmentContext.getPackageName())));

            } else {
                HeadService.start(fragment.getContext());
            }
        }
        // Returning true lets the preference keep the new value even while permission is still
        // pending or missing.
        return true;
    }
}

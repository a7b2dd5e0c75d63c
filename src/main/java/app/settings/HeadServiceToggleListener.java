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

    public final FragmentActivity context;

    public HeadServiceToggleListener(GeneralPreferenceFragment fragment, FragmentActivity context) {
        this.fragment = fragment;
        this.context = context;
    }

    /**
     * newValue must be a Boolean: null fails unboxing with NullPointerException, and any other
     * type throws ClassCastException.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean enable = (boolean) newValue;
        GeneralPreferenceFragment fragment = this.fragment;

        // Turning off needs no permission and only stops the service; it is skipped when g()
        // returns null.
        if (!enable) {
            Context i = fragment.getActivity();
            if (i != null)
                i.stopService(new Intent(i, HeadService.class));

        } else {
            // Without overlay permission the service is not started; the system overlay-permission
            // screen for this package is opened instead.
            if (!Settings.canDrawOverlays(context)) {
                IntentLauncher overlayPermissionLauncher = fragment.overlayPermissionLauncher;

                Context i1 = fragment.getContext();
                if (i1 != null)
                    overlayPermissionLauncher.launcher.launch(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + i1.getPackageName())));

            } else {
                HeadService.start(fragment.getContext());
            }
        }
        return true;
    }
}

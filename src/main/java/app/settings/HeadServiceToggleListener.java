package app.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.preference.Preference;

import app.zalvalix.ui.IntentLauncher;

import activity.ActivityHost;

import com.bravovel.elegantteleprompter.easy_read.HeadService;
import com.bravovel.elegantteleprompter.settings.GeneralPreferenceFragment;

public final class HeadServiceToggleListener implements Preference.c_2 {
    public final GeneralPreferenceFragment fragment;

    public final ActivityHost context;

    public HeadServiceToggleListener(GeneralPreferenceFragment fragment, ActivityHost context) {
        this.fragment = fragment;
        this.context = context;
    }

    /**
     * newValue must be a Boolean: null fails unboxing with NullPointerException, and any other
     * type throws ClassCastException.
     */
    @Override
    public void a(Preference preference, Object newValue) {
        boolean enable = (boolean) newValue;
        GeneralPreferenceFragment fragment = this.fragment;

        // Turning off needs no permission and only stops the service; it is skipped when g()
        // returns null.
        if (!enable) {
            Context i = fragment.g();
            if (i != null)
                i.stopService(new Intent(i, HeadService.class));

        } else {
            // Without overlay permission the service is not started; the system overlay-permission
            // screen for this package is opened instead.
            if (!Settings.canDrawOverlays(context)) {
                IntentLauncher importHelper = fragment.importHelper;

                Context i1 = fragment.i();
                if (i1 != null)
                    importHelper.launcher.a(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + i1.getPackageName())));

            } else {
                HeadService.start(fragment.i());
            }
        }
    }
}

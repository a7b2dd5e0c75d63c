/*
 * Runs when the user returns from the overlay-permission screen: it rechecks the permission, then
 * starts HeadService or reverts the fragment's switch.
 */
package app.settings;

import android.provider.Settings;
import android.widget.Toast;

import app.zalvalix.ui.IntentLauncher;

import com.bravovel.elegantteleprompter.easy_read.HeadService;
import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.settings.GeneralPreferenceFragment;

public final class OverlayPermissionCallback implements IntentLauncher.Callback {
    public final GeneralPreferenceFragment fragment;

    public OverlayPermissionCallback(GeneralPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDone() {

        // Rechecks the permission instead of relying on the screen's outcome, because the user can
        // leave that screen without granting anything.
        if (Settings.canDrawOverlays(fragment.getActivity())) {
            HeadService.start(fragment.getContext());

        } else {
            // On denial, explain with a long toast and uncheck easyImportPreference.
            Toast.makeText(fragment.getActivity(), R.string.easy_import_permission_explanation, Toast.LENGTH_LONG).show();
            fragment.easyImportPreference.setChecked(false);
        }
    }
}

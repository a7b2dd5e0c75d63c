/*
 * Opens the settings screen from the floating window when its settings button is clicked. It uses
 * FLAG_ACTIVITY_NEW_TASK because controller.context is a service, not an activity, and the
 * floating window stays open.
 */
package app.overlay;

import android.content.Intent;
import android.view.View;

import com.bravovel.elegantteleprompter.settings.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final FloatingController controller;

    public SettingsClickListener(FloatingController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(controller.context, SettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        controller.context.startActivity(intent);
    }
}

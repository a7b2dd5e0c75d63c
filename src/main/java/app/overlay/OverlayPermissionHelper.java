/*
 * Starts the floating window service from an activity, first checking the draw-over-apps
 * permission and, where needed, the notification permission. start() stores the title, text and
 * scroll position. If drawing over other apps is allowed, it either asks for notifications or
 * calls startService. Otherwise it shows DrawPermissionDialog. requestOverlayPermission opens the
 * system settings page, and PermissionCallback.onDone repeats the same branching when the user
 * returns.
 */
package app.overlay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.preview_script.floating_window.FloatingWindowService;
import com.bravovel.elegantteleprompter.preview_script.fullscreen.PreviewActivity;

import androidx.core.content.ContextCompat;
import app.core.BaseActivity;
import app.core.ZalvalixApp;
import app.permissions.NotificationPermissionCallback;
import app.preview.DrawPermissionDialog;
import app.prompter.ui.ScrollEventHandler;
import app.zalvalix.ui.IntentLauncher;
import app.zalvalix.ui.NotificationPermissionHelper;

public final class OverlayPermissionHelper {

    public final BaseActivity context;
    public final IntentLauncher overlayPermissionLauncher;
    public OverlayCallback callback;
    public NotificationPermissionHelper notificationHelper;
    public String title;
    public String content;
    /**
     * -1 is the value sent to the service when start() has not supplied an offset.
     */
    public int scrollSpotOffset = -1;
    public int scrollSpotTopSpace = -1;

    public OverlayPermissionHelper(BaseActivity context, BaseActivity activity) {
        this.context = context;
        // The launcher returns to PermissionCallback.onDone when the settings screen closes.
        overlayPermissionLauncher = new IntentLauncher(activity, new PermissionCallback(this));
        // Created only on API 33+ while POST_NOTIFICATIONS is not granted.
        // Otherwise it stays null and the service starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            notificationHelper = new NotificationPermissionHelper(context, activity, new NotificationPermissionCallback(this));
        }
    }

    public final void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above an extra hint toast is shown before the settings screen opens.
            Toast.makeText(context, R.string.draw_over_other_apps_extra, Toast.LENGTH_LONG).show();
        }
        // Open the Settings screen “Allow display over other apps” for this app
        Intent overlay = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));

        // The result comes back through PermissionCallback.onDone, which starts the service if
        // the permission was given.
        overlayPermissionLauncher.launcher.launch(overlay);
    }

    /**
     * The fields must be set before any branch runs, because startService may be called later from
     * PermissionCallback and reads them then.
     */
    public final void start(String title, String content, int scrollSpotOffset, int scrollSpotTopSpace, ScrollEventHandler callback) {
        this.title = title;
        this.content = content;
        this.scrollSpotOffset = scrollSpotOffset;
        this.scrollSpotTopSpace = scrollSpotTopSpace;
        this.callback = callback;
        if (Settings.canDrawOverlays(context)) {
            // The notification request happens only once USED_FLOATING_BEFORE is true. On a first
            // use the service starts without asking.
            if (ZalvalixApp.defaultPrefs.getBoolean("USED_FLOATING_BEFORE", false) && this.notificationHelper != null) {
                this.notificationHelper.requestPermission();
            } else {
                // Start the service
                this.startService();
            }
        } else {
            new DrawPermissionDialog().show(context.getSupportFragmentManager(), "DrawPermission");
        }
    }

    public final void startService() {
        // Start the service by sending the input data
        Context appContext = context.getApplicationContext();

        Intent intent = new Intent(appContext, FloatingWindowService.class);

        //Input
        intent.putExtra("SCROLL_SPOT_OFFSET", scrollSpotOffset);
        // Only the scroll position travels in the intent. The title and text are passed through
        // the default preferences below.
        intent.putExtra("SCROLL_SPOT_TOP_SPACE", scrollSpotTopSpace);

        // Save the text to preferences
        ZalvalixApp.defaultPrefs.edit().
                putString("title", title).
                putString("content", content).
                apply();

        // From API 26 a foreground service start is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(appContext, intent);
        } else {
            appContext.startService(intent);
        }

        //close the original activity
        if (callback != null) {
            ((PreviewActivity) ((ScrollEventHandler) callback).target).finish();
        }
    }

    public interface OverlayCallback {
    }
}

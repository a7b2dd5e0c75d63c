/*
 * Asks for the notification posting permission on Android 13 and later, waiting before asking
 * again after a denial. The denial time lives in the app's default preferences: the result
 * callback writes it and requestPermission reads it. Every path of requestPermission ends in the
 * continuation, either directly or from the permission result callback.
 */
package app.zalvalix.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import app.core.BaseActivity;
import app.core.ZalvalixApp;
import app.logging.AppLogger;

public final class NotificationPermissionHelper {

    public final BaseActivity context;
    public final PermissionContinuation continuation;
    public final ActivityResultLauncher<String> permissionLauncher;

    /**
     * The launcher is registered here, so AndroidX requires this to run before the activity is
     * started; context is used only for the permission check.
     */
    public NotificationPermissionHelper(
            BaseActivity context,
            BaseActivity activity,
            PermissionContinuation continuation
    ) {
        this.context = context;
        this.continuation = continuation;

        permissionLauncher = activity.registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean result) {
                        // Only a denial writes a timestamp; a grant leaves any earlier one in
                        // place.
                        if (!result) {
                            ZalvalixApp.defaultPrefs
                                    .edit()
                                    .putLong(
                                            "last_notification_denial_timestamp",
                                            System.currentTimeMillis()
                                    )
                                    .apply();
                        }

                        // The continuation runs whether or not the permission was granted.
                        NotificationPermissionHelper.this.continuation.proceed();
                    }
                }
        );
    }

    /** Requests the notification permission when needed; otherwise continues right away. */
    public void requestPermission() {
        // Before Android 13 posting notifications needs no runtime permission
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            continuation.proceed();
            return;
        }

        boolean granted = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED;

        // Already granted
        if (granted) {
            continuation.proceed();
            return;
        }

        // -1 means no denial has been recorded.
        long lastDenial = ZalvalixApp.defaultPrefs
                .getLong(
                        "last_notification_denial_timestamp",
                        -1L
                );

        // 259200000 ms is 3 × 86400000; a denial 2 days ago gives 172800000, under the limit, so
        // no prompt is shown.
        long currentTime = System.currentTimeMillis();

        // Ask only if never denied or the last denial is at least three days old
        if (lastDenial == -1L
                || currentTime - lastDenial >= 259200000L) {

            try {
                // If launching throws, the error is logged and the caller continues without the
                // permission rather than waiting for a result.
                permissionLauncher.launch(
                        Manifest.permission.POST_NOTIFICATIONS
                );
            } catch (Exception e) {
                AppLogger.logException(e);
                continuation.proceed();
            }

            return;
        }

        continuation.proceed();
    }
}

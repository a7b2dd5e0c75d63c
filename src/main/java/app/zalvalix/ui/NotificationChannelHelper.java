/*
 * Creates the named notification channel on Android 8 or later if it is missing, picking its
 * user-visible name and importance from the channel id.
 */
package app.zalvalix.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.os.Build;

import com.bravovel.elegantteleprompter.paid.R;

public final class NotificationChannelHelper {
    public static final void createChannel(Service service, String channel)   {
        // Notification channels exist only from Android 8 on; skip
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        // We only create the channel if it is not present
        if (manager == null || manager.getNotificationChannel(channel) != null) return;
        String name;
        int importance;
        // Two ids get their own name and importance, low for the floating window channel and high
        // for its alerts; any other id gets the app name at default importance.
        if (channel.equals("FLOATING_WINDOW_CHANNEL")) {
            name = service.getString(R.string.floating_window);
            importance = NotificationManager.IMPORTANCE_LOW;
        } else if (channel.equals("FLOATING_WINDOW_ALERTS_CHANNEL")) {
            name = service.getString(R.string.floating_window_recovery_channel);
            importance = NotificationManager.IMPORTANCE_HIGH;
        } else {
            name = service.getString(R.string.app_name);
            importance = NotificationManager.IMPORTANCE_DEFAULT;
        }


        // The given id becomes the system channel id, so later calls with it find the channel and
        // return early.
        NotificationChannel notificationChannel = new NotificationChannel(channel, name, importance);
        manager.createNotificationChannel(notificationChannel);
    }


}

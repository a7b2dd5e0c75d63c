package app.zalvalix.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.preview_script.floating_window.FloatingWindowService;

/**
 * Puts a service (the floating window or the clipboard head) in the foreground with a notification
 * whose tap stops it.
 */
public final class ForegroundNotifier {

    /**
     * A refused foreground start throws, for the caller to handle.
     */
    public static void start(Service service, Class<?> serviceClass, String title, String text, int id) {
        String channel = serviceClass == FloatingWindowService.class
                ? "FLOATING_WINDOW_CHANNEL" : serviceClass.getSimpleName();
        NotificationChannelHelper.createChannel(service, channel);
        // Each service reads its own stop extra.
        Intent stopIntent = new Intent(service, serviceClass);
        stopIntent.putExtra("ACTION_KEY", 10);
        stopIntent.putExtra("ACTION_STOP_SERVICE", true);
        PendingIntent pendingIntent = PendingIntent.getService(service, id, stopIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(service, channel)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.app_icon_no_background)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
        service.startForeground(id, notification);
    }
}

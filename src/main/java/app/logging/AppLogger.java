package app.logging;

import android.util.Log;

/**
 * The app's log: breadcrumbs and caught errors go to the system log under one tag.
 */
public final class AppLogger {

    public static final String TAG = "Teleprompter";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, throwable);
    }

    public static void logError(Throwable throwable) {
        Log.e(TAG, "error", throwable);
    }
}

package app.callbacks;

import android.app.Activity;

/**
 * The editor activity a text-style job works for.
 */
public final class ActivityCallback {
    public final Activity activity;

    public ActivityCallback(Activity activity) {
        this.activity = activity;
    }
}

package app.callbacks;

import android.app.Activity;

/**
 * The editor activity a text-style job works for.
 */
public final class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}

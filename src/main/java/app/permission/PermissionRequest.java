package app.permission;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Asks for the storage read permission a file import needs. FileLoadTask posts it to the main
 * thread when the file can't be read without it.
 */
public final class PermissionRequest implements Runnable {
    public static final int REQUEST_CODE = 1;

    public final Activity activity;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE);
    }
}

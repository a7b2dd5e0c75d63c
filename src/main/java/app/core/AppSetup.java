package app.core;

import android.content.pm.PackageManager;
import android.content.SharedPreferences;

/**
 * Start-up work run once per process from ZalvalixApp.onCreate. After an update of the app (a
 * stored version code lower than the installed one) the title clean-ups run once on the background
 * executor and the release notes are flagged for the list screen (WHATS_NEW). A fresh install only
 * records its version.
 */
public final class AppSetup {

    public static void init(ZalvalixApp app) {
        int versionCode;
        try {
            versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        final SharedPreferences prefs = ZalvalixApp.defaultPrefs;
        // A fresh install has no stored version yet.
        final boolean installedBefore = prefs.contains("VERSION_CODE");
        final int storedVersion = prefs.getInt("VERSION_CODE", versionCode);
        if (installedBefore && storedVersion == versionCode) {
            return;
        }
        final SharedPreferences.Editor editor = prefs.edit().putInt("VERSION_CODE", versionCode);
        if (installedBefore && storedVersion < versionCode) {
            final AppExecutors executors = AppExecutors.getInstance();
            executors.executor.execute(new DedupeTitlesTask());
            executors.executor.execute(new RenameUntitledTask());
            editor.putBoolean("WHATS_NEW", true);
        }
        editor.apply();
    }
}

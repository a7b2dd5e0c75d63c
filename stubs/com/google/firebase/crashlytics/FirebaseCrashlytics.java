package com.google.firebase.crashlytics;

/**
 * Stand-in for the crash-reporting service's entry point (Firebase Crashlytics): its server can't
 * be reached from here and nothing may leave this machine, so it sends nothing and only keeps the
 * user's collection choice. The real library is on the compile class path only (for the copies of
 * its internals in telemetry/), never at run time.
 */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private Boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** Turns collection on or off; null goes back to the app's default (off). */
    public void setCrashlyticsCollectionEnabled(Boolean enabled) {
        collectionEnabled = enabled;
    }

    public boolean isCrashlyticsCollectionEnabled() {
        return Boolean.TRUE.equals(collectionEnabled);
    }
}

package app.core;

import java.lang.ref.WeakReference;

import collection.IndexIterator;
import collection.SmallSet;
import compat.CompatDelegate;

public final class ThemeManager {

    /**
     * Unknown modes map to LIGHT.
     */
    public static void applyThemeMode(String mode) {
        final int nightMode;
        switch (mode) {
            case "DARK":
                nightMode = 2;
                break;

            case "SYSTEM_DEFAULT":
                nightMode = -1;
                break;

            case "LIGHT":
            default:
                nightMode = 1;
                break;

        }
        final CompatDelegate.Dispatcher dispatcher = CompatDelegate.dispatcher;
        // Returns early when the mode is unchanged, so delegates are re-applied only on a real
        // change.
        if (nightMode != -1 && nightMode != 0 && nightMode != 1 && nightMode != 2
                || CompatDelegate.nightMode == nightMode) {
            return;
        }
        CompatDelegate.nightMode = nightMode;
        //re-apply the mode on every delegate still alive
        synchronized (CompatDelegate.delegatesLock) {
            final SmallSet<WeakReference<CompatDelegate>> delegates = CompatDelegate.activeDelegates;
            final IndexIterator iterator = delegates.new SetIterator();
            while (iterator.hasNext()) {
                // Delegates already garbage collected leave null references, which are skipped.
                final CompatDelegate delegate = (CompatDelegate) ((WeakReference) iterator.next()).get();
                if (delegate != null) {
                    delegate.applyNightMode();
                }
            }
        }
    }
}

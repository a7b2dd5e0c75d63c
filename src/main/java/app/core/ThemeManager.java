package app.core;

import androidx.appcompat.app.AppCompatDelegate;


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
        // Re-applies the mode on every live activity only when it changed.
        AppCompatDelegate.setDefaultNightMode(nightMode);
    }
}

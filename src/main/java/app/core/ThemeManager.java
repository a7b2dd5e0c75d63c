/*
 * Maps a stored theme mode string to an AppCompat night mode and sets it as the process default.
 */
package app.core;

import androidx.appcompat.app.AppCompatDelegate;


public final class ThemeManager {

    public static void applyThemeMode(String mode) {
        final int nightMode;
        switch (mode) {
            case "DARK":
                nightMode = AppCompatDelegate.MODE_NIGHT_YES;
                break;

            case "SYSTEM_DEFAULT":
                nightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
                break;

            // Any unrecognised string, as well as LIGHT, selects the day theme; a null mode
            // throws, because a switch on a String calls hashCode.
            case "LIGHT":
            default:
                nightMode = AppCompatDelegate.MODE_NIGHT_NO;
                break;

        }
        // Re-applies the mode on every live activity only when it changed.
        AppCompatDelegate.setDefaultNightMode(nightMode);
    }
}

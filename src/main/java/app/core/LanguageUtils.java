/*
 * Reads and writes the app language preference, where SYSTEM_DEFAULT means no override.
 */
package app.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.bravovel.elegantteleprompter.paid.R;

public final class LanguageUtils {

    public static String getSavedLanguage(Context context) {
        return ZalvalixApp.getPrefs(context).getString(
                context.getString(R.string.pref_language_key),
                "SYSTEM_DEFAULT"
        );
    }

    /**
     * Returns true only when the stored language actually changed. The getSavedLanguage call goes
     * through ZalvalixApp.getPrefs, which fills defaultPrefs when it is null and an application
     * context exists; the editor below relies on that field.
     */
    public static boolean setSavedLanguage(ContextWrapper context, String value) {
        if (getSavedLanguage(context).equals(value)) {
            return false;
        }

        SharedPreferences.Editor editor = ZalvalixApp.defaultPrefs.edit();
        editor.putString(context.getString(R.string.pref_language_key), value);
        editor.apply();
        return true;
    }
}

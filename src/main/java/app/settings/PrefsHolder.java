/*
 * Reads and writes the app's display preferences in one shared SharedPreferences, looked up by
 * string-resource keys. getPref picks the typed getter from the runtime type of the default value,
 * and putPref picks the typed setter from the new value's type, so callers cast the returned
 * Object back themselves. The typed accessors pair each key with a resource default, or black for
 * the background.
 */
package app.settings;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;

import app.core.ZalvalixApp;

import com.bravovel.elegantteleprompter.paid.R;

import res.Strings;

public final class PrefsHolder {

    /**
     * Both values are read once, at first use of this class, so ZalvalixApp's prefs and
     * context must exist by then; later replacements are not seen.
     */
    public static final SharedPreferences prefs = ZalvalixApp.defaultPrefs;
    public static final float density = ZalvalixApp.appContext.getResources().getDisplayMetrics().density;

    public static final class PrefsAccessor {


        /**
         * Color.BLACK is boxed to an Integer, so getPref reads the value with getInt.
         */
        public static int getBackgroundColor() {
            return (int) getPref(R.string.pref_background_color_key, Color.BLACK);
        }

        public static float getTextSize() {
            // The default string resource must parse as a float. The stored size is then scaled by
            // density: for example, a stored 20 at density 2.0 returns 40.
            float textSize = (float) getPref(R.string.pref_text_size_key, (Float.parseFloat(Strings.getString(R.string.text_size_default_value))));
            return textSize * density;
        }

        /**
         * Bold and italic each fall back to their boolean resource. When both are true the result
         * is BOLD_ITALIC, otherwise it is whichever one is true, else NORMAL. The prefs are read
         * again in each branch.
         */
        public static int getTextStyle() {
            if ((boolean) getPref(R.string.pref_bold_key, ZalvalixApp.appContext.getResources().getBoolean(R.bool.pref_bold_default)) && (boolean) getPref(R.string.pref_italic_key, ZalvalixApp.appContext.getResources().getBoolean(R.bool.pref_italic_default))) {
                return Typeface.BOLD_ITALIC;
            } else if ((boolean) getPref(R.string.pref_bold_key, ZalvalixApp.appContext.getResources().getBoolean(R.bool.pref_bold_default)))
                return Typeface.BOLD;
            else if ((boolean) getPref(R.string.pref_italic_key, ZalvalixApp.appContext.getResources().getBoolean(R.bool.pref_italic_default)))
                return Typeface.ITALIC;
            else return Typeface.NORMAL;
        }

        public static String getFontFamily() {
            return (String) getPref(R.string.pref_font_family_key, Strings.getString(R.string.font_family_default));
        }


        /**
         * A null default, or a type such as Long, throws IllegalArgumentException. If the stored
         * value has a different type from the default, the SharedPreferences getter throws
         * ClassCastException.
         */
        public static Object getPref(int keyId, Object defaultValue) {
            String name = Strings.getString(keyId);

            if (defaultValue instanceof Float)
                return prefs.getFloat(name, ((Float) defaultValue));

            else if (defaultValue instanceof Integer)
                return prefs.getInt(name, ((Integer) defaultValue));

            else if (defaultValue instanceof String)
                return prefs.getString(name, (String) defaultValue);

            else if (defaultValue instanceof Boolean)
                return prefs.getBoolean(name, ((Boolean) defaultValue));

            else throw new IllegalArgumentException("Invalid value type");
        }

        /**
         * apply updates the in-memory prefs at once and writes to disk in the background, so a
         * getPref right after already sees the new value.
         */
        public static void putPref(int keyId, Object newValue) {
            String name = Strings.getString(keyId);
            SharedPreferences.Editor editor = prefs.edit();

            if (newValue instanceof Float)
                editor.putFloat(name, ((Float) newValue).floatValue());

            else if (newValue instanceof Integer)
                editor.putInt(name, ((Integer) newValue).intValue());

            else if (newValue instanceof String)
                editor.putString(name, (String) newValue);

            else if (newValue instanceof Boolean)
                editor.putBoolean(name, ((Boolean) newValue).booleanValue());

            else {
                // A null newValue matches no branch, and calling getClass on it throws
                // NullPointerException instead of this exception.
                throw new IllegalArgumentException(
                        "Invalid value type: " + newValue.getClass() + " is not supported");
            }
            editor.apply();
        }
    }

}

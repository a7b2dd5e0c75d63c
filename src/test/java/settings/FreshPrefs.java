package settings;

import android.app.Application;
import android.content.SharedPreferences;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import app.core.ZalvalixApp;
import app.settings.PrefsHolder;

/**
 * Robolectric gives each test a new Application and new SharedPreferences, while
 * PrefsHolder.prefs keeps the ones of the first test that used it (in the app it is read once per
 * process, and the JIT may fold it, so it is never re-pointed). Instead this test's default
 * preferences, for the app and for every context's lookup by name, become that one object,
 * emptied: the fresh process each test represents, with the one preferences object it has.
 */
public final class FreshPrefs {

    @SuppressWarnings("unchecked")
    public static void point() {
        SharedPreferences held = PrefsHolder.prefs;
        Application app = RuntimeEnvironment.getApplication();
        File file = app.getSharedPreferencesPath(app.getPackageName() + "_preferences");
        try {
            // The earlier tests' listeners belong to their own (ended) processes.
            Field listeners = held.getClass().getDeclaredField("mListeners");
            listeners.setAccessible(true);
            ((Map<?, ?>) listeners.get(held)).clear();
            held.edit().clear().commit();
            Field cache = Class.forName("android.app.ContextImpl").getDeclaredField("sSharedPrefsCache");
            cache.setAccessible(true);
            ((Map<String, Map<File, Object>>) cache.get(null)).get(app.getPackageName()).put(file, held);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ZalvalixApp.defaultPrefs = held;
    }
}

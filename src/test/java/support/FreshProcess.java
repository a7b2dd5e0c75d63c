package support;

import android.app.Application;
import android.content.SharedPreferences;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import com.bravovel.elegantteleprompter.data.AppDatabase;
import com.bravovel.elegantteleprompter.preview_script.floating_window.FloatingWindowService;

import app.core.ZalvalixApp;
import app.settings.PrefsHolder;

/**
 * Each test stands for a fresh start of the app's process, while Robolectric keeps static state
 * from one test to the next: the AppDatabase singleton and PrefsHolder.prefs, which holds the
 * preferences of the first test that used it (in the app it is read once per process, and the JIT
 * may fold it, so it is never re-pointed). Before each test the database is closed, and that one
 * preferences object, emptied, becomes this test's default preferences for the app and for every
 * context's lookup by name. FloatingWindowService.isRunning, left set by an earlier test's
 * window, is cleared.
 */
public final class FreshProcess {

    @SuppressWarnings("unchecked")
    public static void begin() {
        if (AppDatabase.INSTANCE != null) {
            AppDatabase.INSTANCE.close();
            AppDatabase.INSTANCE = null;
        }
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
        FloatingWindowService.isRunning = false;
    }
}

package settings;

import java.lang.reflect.Field;

import app.core.ZalvalixApp;
import app.settings.PrefsHolder;
import sun.misc.Unsafe;

/**
 * Robolectric gives each test a new Application and new SharedPreferences, while
 * PrefsHolder.prefs keeps the ones of the first test that used it (in the app it is read once per
 * process). Pointing it at the current test's preferences stands for the fresh process each test
 * represents.
 */
final class FreshPrefs {

    static void point() {
        try {
            Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Unsafe unsafe = (Unsafe) unsafeField.get(null);
            Field prefs = PrefsHolder.class.getField("prefs");
            if (PrefsHolder.prefs != ZalvalixApp.defaultPrefs) {
                unsafe.putObject(unsafe.staticFieldBase(prefs), unsafe.staticFieldOffset(prefs),
                        ZalvalixApp.defaultPrefs);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

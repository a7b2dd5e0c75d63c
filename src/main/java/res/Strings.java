package res;

import app.core.ZalvalixApp;

/**
 * Reads string resources through the application context, for code that has no context of its
 * own.
 */
public final class Strings {

    public static String getString(int id) {
        return ZalvalixApp.appContext.getString(id);
    }
}

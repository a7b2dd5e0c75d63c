/*
 * Application base holding static handles to the app context, the default preferences file and the
 * tips preferences file. onCreate fills them, applies the saved theme (LIGHT when unset), runs
 * AppSetup and starts widget observation only when a QuickWidget instance is placed. getPrefs
 * fills them lazily from any context while they are still null.
 */
package app.core;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.widget.QuickWidget;

import base.BaseApplication;

public abstract class ZalvalixApp extends BaseApplication {

    public static Context appContext;
    public static SharedPreferences defaultPrefs;
    public static SharedPreferences tipsPrefs;

    public static SharedPreferences getPrefs(Context fallbackContext) {
        if (defaultPrefs != null) {
            return defaultPrefs;
        }

        // With no application context, the file is opened through the given context and nothing is
        // cached.
        final Context context = fallbackContext.getApplicationContext();
        if (context != null) {
            defaultPrefs = context.getSharedPreferences(
                    context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            if (appContext == null) {
                appContext = context;
            }
            if (tipsPrefs == null) {
                tipsPrefs = context.getSharedPreferences(
                        "tips", Context.MODE_PRIVATE);
            }
            return defaultPrefs;
        } else {
            return fallbackContext.getSharedPreferences(
                    fallbackContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Set unconditionally, replacing anything getPrefs cached earlier with handles to the same
        // files.
        defaultPrefs = getSharedPreferences(
                getPackageName() + "_preferences", Context.MODE_PRIVATE);
        tipsPrefs = getSharedPreferences(
                "tips", Context.MODE_PRIVATE);
        appContext = getApplicationContext();

        ThemeManager.applyThemeMode(getPrefs(this).getString(
                getString(R.string.pref_theme_key), "LIGHT"));

        AppSetup.init(this);

        //only when widgets are placed
        final AppWidgetManager manager = AppWidgetManager.getInstance(this);
        final ComponentName widget = new ComponentName(this, QuickWidget.class);
        // getAppWidgetIds returns an empty array when no widget of this provider is placed.
        if (manager.getAppWidgetIds(widget).length != 0) {
            QuickWidget.observeWidgets(this);
        }
    }
}

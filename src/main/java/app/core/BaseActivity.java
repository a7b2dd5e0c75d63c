/*
 * Base for the app's activities that applies the saved language before resources are created,
 * optionally lays the window out edge to edge with insets forwarded through onInsetsApplied, and
 * logs lifecycle steps. The language seen in onCreate is compared in onResume, so a language
 * change made elsewhere recreates the activity; onResume also applies the saved orientation
 * preference.
 */
package app.core;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.bravovel.elegantteleprompter.create_script.CreateScriptDialog;
import com.bravovel.elegantteleprompter.paid.R;

import java.util.Locale;
import java.util.WeakHashMap;

import app.settings.PrefsHolder;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowCompat;
import app.logging.AppLogger;

public abstract class BaseActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;

    public String languageAtCreate;

    /**
     * Inset types handed to {@link #onInsetsApplied}: status bars, navigation bars,
     * caption bar and display cutout.
     */
    public int getSystemBarsInsetFlags() {
        return WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout();
    }

    public void onInsetsApplied(Insets insets) {
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        String lang = LanguageUtils.getSavedLanguage(newBase);
        // SYSTEM_DEFAULT is LanguageUtils' value when nothing is saved; it leaves the context
        // untouched so the device locale applies.
        if (!lang.equals("SYSTEM_DEFAULT")) {
            Locale locale = new Locale(lang);
            // Also changes the JVM default locale, which affects locale-sensitive formatting
            // outside this context's resources.
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.setLocale(locale);
            // The wrapped context must replace newBase before super is called, so resources load
            // in the chosen locale.
            newBase = newBase.createConfigurationContext(config);
        }
        super.attachBaseContext(newBase);
    }

    /**
     * Override this and return false to keep the Activity out of the edge-to-edge layout.
     */
    public boolean shouldApplyEdgeToEdge() {
        return !(this instanceof CreateScriptDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLogger.log("onCreate: " + getClass().getSimpleName());
        super.onCreate(savedInstanceState);

        if (shouldApplyEdgeToEdge()) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                getWindow().setNavigationBarColor(Color.TRANSPARENT);
            }

            final View contentView = findViewById(android.R.id.content);
            if (contentView != null) {
                final BaseActivityInsetsListener insetsListener
                        = new BaseActivityInsetsListener(this);
                ViewCompat.setOnApplyWindowInsetsListener(contentView, insetsListener);
            }

        }

        // Read after super.onCreate; onResume compares against this value to spot a language
        // change made while this activity was in the background.
        languageAtCreate = LanguageUtils.getSavedLanguage(this);

        try {
            ActivityInfo info = getPackageManager()
                    .getActivityInfo(getComponentName(), 0);

            // labelRes is 0 when the manifest gives no label resource for this activity, so the
            // title the framework set is kept.
            if (info.labelRes != 0) {
                setTitle(info.labelRes);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    @Override
    public void onPause() {
        AppLogger.log("onPause: " + getClass().getSimpleName());
        super.onPause();
    }

    @Override
    public void onResume() {
        AppLogger.log("onResume: " + getClass().getSimpleName());
        super.onResume();
        // Recreating re-runs attachBaseContext with the new language; returning skips orientation
        // work for this instance, which is about to be destroyed.
        if (languageAtCreate != null &&
                !languageAtCreate.equals(LanguageUtils.getSavedLanguage(this))) {
            recreate();
            return;
        }

        // The preference must hold a numeric string. Values other than 0, 1 or 2 fall through the
        // switch unchanged and reach setRequestedOrientation as raw constants, e.g. "3" requests
        // orientation 3.
        int orientation = Integer.parseInt(
                (String) PrefsHolder.PrefsAccessor.getPref(R.string.pref_orientation_key, "0"));
        switch (orientation) {
            case 0:
                orientation = ActivityInfo.SCREEN_ORIENTATION_USER;
                break;

            case 1:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;

            case 2:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
        }

        // Any exception here is swallowed, so the activity keeps its current orientation.
        try {
            setRequestedOrientation(orientation);
        } catch (Exception e) {
        }
    }
}

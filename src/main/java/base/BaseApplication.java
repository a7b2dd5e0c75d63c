package base;

import android.app.Application;

/**
 * Base of the app's Application; ZalvalixApp builds its start-up on it.
 */
public abstract class BaseApplication extends Application {
}

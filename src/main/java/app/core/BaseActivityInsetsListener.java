/*
 * Forwards each window-insets dispatch on the content view to the owning BaseActivity as an Insets
 * value of the types it selects, then returns the insets unconsumed so child views still receive
 * them.
 */
package app.core;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class BaseActivityInsetsListener implements OnApplyWindowInsetsListener {

    public final BaseActivity activity;

    public BaseActivityInsetsListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Overriding getSystemBarsInsetFlags picks which inset types are reported.
        activity.onInsetsApplied(insets.getInsets(activity.getSystemBarsInsetFlags()));
        return insets;
    }
}

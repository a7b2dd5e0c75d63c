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
        // The activity's flags replace DEFAULT_FLAG, so overriding getSystemBarsInsetFlags picks
        // which inset types are reported.
        int targets = BaseActivity.DEFAULT_FLAG;
        targets = activity.getSystemBarsInsetFlags();
        activity.onInsetsApplied(insets.getInsets(targets));
        // Insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}

package app.core;

import android.view.View;

import viewcompat.InsetsListener;
import viewcompat.WindowInsetsWrapper;

public final class BaseActivityInsetsListener implements InsetsListener {

    public final BaseActivity activity;

    public BaseActivityInsetsListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsetsWrapper onApplyInsets(View v, WindowInsetsWrapper insets) {
        // The activity's flags replace DEFAULT_FLAG, so overriding getSystemBarsInsetFlags picks
        // which inset types are reported.
        int targets = BaseActivity.DEFAULT_FLAG;
        targets = activity.getSystemBarsInsetFlags();
        activity.onInsetsApplied(insets.impl.getInsets(targets));
        // Insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}

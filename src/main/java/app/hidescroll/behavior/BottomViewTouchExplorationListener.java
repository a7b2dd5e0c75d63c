package app.hidescroll.behavior;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

/**
 * Calls w on the view only when touch exploration turns on and p equals 1.
 */
public final class BottomViewTouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final HideBottomViewOnScrollBehavior behavior;
    public final View view;

    public BottomViewTouchExplorationListener(final HideBottomViewOnScrollBehavior behavior,
                                              final View view) {
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        // Turning exploration off never calls w.
        if (enabled && this.behavior.isScrolledDown()) {
            this.behavior.slideUp(this.view);
        }
    }
}

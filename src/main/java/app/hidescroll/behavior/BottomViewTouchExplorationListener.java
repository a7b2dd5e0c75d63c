package app.hidescroll.behavior;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

/**
 * Slides the view up only when touch exploration turns on and the view is scrolled down.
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
        // Turning exploration off never slides the view up.
        if (enabled && this.behavior.isScrolledDown()) {
            this.behavior.slideUp(this.view);
        }
    }
}

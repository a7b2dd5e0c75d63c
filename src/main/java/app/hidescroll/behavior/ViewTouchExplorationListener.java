package app.hidescroll.behavior;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideViewOnScrollBehavior;

/**
 * Slides the view in only when the behaviour is disabled on touch exploration, exploration turns
 * on and the view is scrolled out.
 */
public final class ViewTouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final HideViewOnScrollBehavior behavior;
    public final View view;

    public ViewTouchExplorationListener(final HideViewOnScrollBehavior behavior,
                                        final View view) {
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        if (this.behavior.isDisabledOnTouchExploration() && enabled && this.behavior.isScrolledOut()) {
            this.behavior.slideIn(this.view);
        }
    }
}

package app.hidescroll.behavior;

import android.view.View;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

/**
 * Unregisters the touch exploration listener when the view leaves the window.
 */
public final class BottomViewAttachListener implements View.OnAttachStateChangeListener {
    public final HideBottomViewOnScrollBehavior behavior;

    public BottomViewAttachListener(final HideBottomViewOnScrollBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onViewAttachedToWindow(final View v) {
    }

    @Override
    public final void onViewDetachedFromWindow(final View v) {
        if (this.behavior.n != null && this.behavior.m != null) {
            this.behavior.m.removeTouchExplorationStateChangeListener(this.behavior.n);
            // Clearing n makes a second detach a no-op.
            this.behavior.n = null;
        }
    }
}

package app.hidescroll.behavior;

import android.view.View;

import com.google.android.material.behavior.HideViewOnScrollBehavior;

/**
 * Unregisters the touch exploration listener when the view leaves the window.
 */
public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final HideViewOnScrollBehavior behavior;

    public ViewAttachListener(final HideViewOnScrollBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onViewAttachedToWindow(final View v) {
    }

    @Override
    public final void onViewDetachedFromWindow(final View v) {
        if (this.behavior.i != null && this.behavior.h != null) {
            this.behavior.h.removeTouchExplorationStateChangeListener(this.behavior.i);
            // Clearing i makes a second detach a no-op.
            this.behavior.i = null;
        }
    }
}

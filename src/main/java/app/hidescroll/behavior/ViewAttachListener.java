package app.hidescroll.behavior;

import android.view.View;

import com.google.android.material.behavior.HideViewOnScrollBehavior;

/**
 * Runs when the view leaves the window.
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
        // The behaviour's touch exploration listener and accessibility manager are private to it;
        // it unregisters the listener itself when the view leaves the window.
    }
}

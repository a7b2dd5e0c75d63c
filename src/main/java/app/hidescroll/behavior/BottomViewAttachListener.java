package app.hidescroll.behavior;

import android.view.View;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

/**
 * Runs when the view leaves the window.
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
        // The behaviour's touch exploration listener and accessibility manager are private to it;
        // it unregisters the listener itself when the view leaves the window.
    }
}

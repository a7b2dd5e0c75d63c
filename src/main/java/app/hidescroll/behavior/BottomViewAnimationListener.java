package app.hidescroll.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

/**
 * Clears q whenever an animation ends, including after a cancel.
 */
public final class BottomViewAnimationListener extends AnimatorListenerAdapter {
    public final HideBottomViewOnScrollBehavior behavior;

    public BottomViewAnimationListener(final HideBottomViewOnScrollBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        final BottomViewAnimationListener self = this;
        self.behavior.q = null;
    }
}

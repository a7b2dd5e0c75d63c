package app.hidescroll.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.behavior.HideViewOnScrollBehavior;

/**
 * Clears r whenever an animation ends, including after a cancel.
 */
public final class ViewAnimationListener extends AnimatorListenerAdapter {
    public final HideViewOnScrollBehavior behavior;

    public ViewAnimationListener(final HideViewOnScrollBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        final ViewAnimationListener self = this;
        self.behavior.r = null;
    }
}

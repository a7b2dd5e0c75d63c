package app.hidescroll.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.behavior.HideViewOnScrollBehavior;

/**
 * Runs whenever an animation ends, including after a cancel. The behaviour clears its current
 * animator itself; no public member reaches it.
 */
public final class ViewAnimationListener extends AnimatorListenerAdapter {
    public final HideViewOnScrollBehavior behavior;

    public ViewAnimationListener(final HideViewOnScrollBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
    }
}

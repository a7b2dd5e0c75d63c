package app.hidescroll.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

/**
 * Runs whenever an animation ends, including after a cancel. The behaviour clears its current
 * animator itself; no public member reaches it.
 */
public final class BottomViewAnimationListener extends AnimatorListenerAdapter {
    public final HideBottomViewOnScrollBehavior behavior;

    public BottomViewAnimationListener(final HideBottomViewOnScrollBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
    }
}

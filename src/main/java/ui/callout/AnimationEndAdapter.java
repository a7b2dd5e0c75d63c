/*
 * Animator listener bound to a CalloutView whose onAnimationEnd only calls the default
 * AnimatorListenerAdapter handling.
 */
package ui.callout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ui.callout.Callout.CalloutView;

public final class AnimationEndAdapter extends AnimatorListenerAdapter {
    public final CalloutView callout;

    public AnimationEndAdapter(CalloutView callout) {
        this.callout = callout;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}

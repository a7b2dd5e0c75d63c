/*
 * Runs when a callout animation ends. It first forwards the end to the callout's
 * EndAnimationListener. It then takes the Tip behind the callout's dismissRunnable, marks that Tip
 * as no longer showing, and shows the Tip's nextTip if one is set, so tips appear one after
 * another.
 */
package ui.callout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ui.callout.Callout.CalloutView;

import tips.TipHideListener;

import app.core.Tip;

public final class CalloutAnimationEndAdapter extends AnimatorListenerAdapter {
    public final CalloutView callout;
    public final CalloutView.EndAnimationListener listener;

    public CalloutAnimationEndAdapter(CalloutView callout, CalloutView.EndAnimationListener listener) {
        this.callout = callout;
        this.listener = listener;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.listener.onAnimationEnd(animation);
        // dismissRunnable holds a Callout.Listener here; when it is null, no Tip bookkeeping is
        // done.
        Callout.Listener hideListener = this.callout.dismissRunnable;
        if(hideListener != null) {
            // The cast requires hideListener to be a TipHideListener whose owner is a Tip;
            // anything else throws ClassCastException.
            Tip tip = (Tip) ((TipHideListener) hideListener).owner;

            tip.tipShowing = false;
            Tip nextTip = tip.nextTip;
            // A null nextTip ends the chain.
            if(nextTip != null) {
                nextTip.show();
            }
        }
    }
}

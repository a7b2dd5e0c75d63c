package tips;

import ui.callout.Callout;

/**
 * Hide listener of an auto-hiding tip's callout: when the callout has hidden, its Tip is no longer
 * showing and the tip chained after it is shown (see ui.callout.CalloutAnimationEndAdapter).
 */
public final class TipHideListener implements Callout.Listener {
    public final Object owner;

    public TipHideListener(Object owner) {
        this.owner = owner;
    }
}

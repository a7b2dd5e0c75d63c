/*
 * Runnable that hides its callout view when run, so hiding can be posted or scheduled.
 */
package ui.callout;

import ui.callout.Callout.CalloutView;

public final class DismissRunnable implements Runnable {
    public final CalloutView callout;

    public DismissRunnable(CalloutView callout) {
        this.callout = callout;
    }

    @Override
    public final void run() {
        // Posting this runnable hides the callout.
        this.callout.hide();
    }
}

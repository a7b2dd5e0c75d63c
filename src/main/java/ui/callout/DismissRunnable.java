package ui.callout;

import callout.CalloutHolder.Callout;

public final class DismissRunnable implements Runnable {
    public final Callout callout;

    public DismissRunnable(Callout callout) {
        this.callout = callout;
    }

    @Override
    public final void run() {
        // Posting this runnable calls show() on the callout.
        this.callout.show();
    }
}

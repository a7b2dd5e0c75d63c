package ui.callout;

import android.view.View;

import callout.CalloutHolder.Callout;

public final class CalloutClickListener implements View.OnClickListener {
    public final Callout callout;

    public CalloutClickListener(Callout callout) {
        this.callout = callout;
    }

    @Override
    public final void onClick(View view) {
        Callout callout = this.callout;
        // Clicks do nothing unless clickToShow is set on the callout.
        if(callout.clickToShow) {
            callout.show();
        }
    }
}

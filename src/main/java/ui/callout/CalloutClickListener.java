package ui.callout;

import android.view.View;

import ui.callout.Callout.CalloutView;

public final class CalloutClickListener implements View.OnClickListener {
    public final CalloutView callout;

    public CalloutClickListener(CalloutView callout) {
        this.callout = callout;
    }

    @Override
    public final void onClick(View view) {
        CalloutView callout = this.callout;
        // Clicks do nothing unless clickToHide is set on the callout.
        if(callout.clickToHide) {
            callout.hide();
        }
    }
}

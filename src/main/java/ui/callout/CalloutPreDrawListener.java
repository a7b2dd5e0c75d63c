/*
 * One-shot pre-draw hook that places a callout at a given rectangle: it unregisters itself, calls
 * layoutAt with the rect, and skips that frame's draw.
 */
package ui.callout;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import ui.callout.Callout.CalloutView;

public final class CalloutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final CalloutView callout;
    public final Rect rect;

    public CalloutPreDrawListener(CalloutView callout, Rect rect) {
        this.callout = callout;
        this.rect = rect;
    }

    @Override
    public final boolean onPreDraw() {
        ViewTreeObserver observer = this.callout.getViewTreeObserver();
        observer.removeOnPreDrawListener(this);
        this.callout.layoutAt(this.rect);
        // Returning false cancels the current draw, so the callout is not drawn before layoutAt
        // positions it.
        return false;
    }
}

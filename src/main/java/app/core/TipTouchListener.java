/*
 * Marks the owning tip as seen on any touch of its anchor, without chaining, and returns false so
 * the anchor still handles the touch.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

public final class TipTouchListener implements View.OnTouchListener {

    public final Tip owner;

    public TipTouchListener(Tip owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        owner.dismiss(false);
        return false;
    }
}

/*
 * Right-edge strategy: the travel distance is the measured width plus the right margin, and the
 * offset is applied as is, so a positive value moves the view right.
 */
package app.hidescroll.behavior;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public final class RightOffsetCalculator extends ScrollOffsetCalculator {
    @Override
    final public <V extends View> int getOuterSize(final V child, final ViewGroup.MarginLayoutParams lp) {
        return child.getMeasuredWidth() + lp.rightMargin;
    }

    @Override
    final public int getEdge() {
        return 0;
    }

    @Override
    final public <V extends View> ViewPropertyAnimator animateOffset(final V child, final int offset) {
        // With no negation, an offset of 100 becomes translationX 100, while 0 returns the view to
        // its laid-out place.
        return child.animate().translationX(offset);
    }
}

/*
 * Left-edge strategy: the travel distance is the measured width plus the left margin, and the
 * offset is negated, so a positive value moves the view left.
 */
package app.hidescroll.behavior;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public final class LeftOffsetCalculator extends ScrollOffsetCalculator {
    @Override
    final public <V extends View> int getOuterSize(final V child, final ViewGroup.MarginLayoutParams lp) {
        return child.getMeasuredWidth() + lp.leftMargin;
    }

    @Override
    final public int getEdge() {
        return 2;
    }

    @Override
    final public <V extends View> ViewPropertyAnimator animateOffset(final V child, final int offset) {
        // Negation: an offset of 100 becomes translationX -100, that is, 100 pixels toward the
        // left edge.
        return child.animate().translationX(-offset);
    }
}

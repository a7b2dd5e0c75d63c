/*
 * Bottom-edge strategy for hiding a view on scroll: the travel distance is the measured height
 * plus the bottom margin, and a positive offset moves the view down through translationY.
 */
package app.hidescroll.behavior;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public final class BottomOffsetCalculator extends ScrollOffsetCalculator {
    
    @Override
    final public <V extends View> int getOuterSize(final V child, final ViewGroup.MarginLayoutParams lp) {
        // Uses the measured size, so it is only meaningful after layout has measured the child;
        // for example, height 56 with bottom margin 16 gives 72.
        return child.getMeasuredHeight() + lp.bottomMargin;
    }

    @Override
    final public int getEdge() {
        return 1;
    }

    @Override
    final public <V extends View> ViewPropertyAnimator animateOffset(final V child, final int offset) {
        return child.animate().translationY(offset);
    }
}

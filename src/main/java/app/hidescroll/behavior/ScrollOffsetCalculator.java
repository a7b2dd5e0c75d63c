/*
 * Abstract per-edge strategy: subclasses report how far a view must travel to leave its edge, give
 * an integer edge code, and start the translation animation for a given offset.
 */
package app.hidescroll.behavior;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public abstract class ScrollOffsetCalculator {
    abstract public <V extends View> int getOuterSize(final V view,
                                                      final ViewGroup.MarginLayoutParams lp);

    abstract public int getEdge();

    abstract public <V extends View> ViewPropertyAnimator animateOffset(final V view,
                                                                        final int offset);
}

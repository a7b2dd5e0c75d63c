package app.hidescroll.behavior;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import accessibility.ViewCommand;

/**
 * Moves the view one full width sideways and hides it, but only when w accepts it.
 */
public final class SwipeDismissTouchListener implements ViewCommand {
    public final SwipeDismissBehavior swipeBehavior;

    public SwipeDismissTouchListener(final SwipeDismissBehavior swipeBehavior) {
        this.swipeBehavior = swipeBehavior;
    }

    @Override
    public final boolean perform(View view) {
        if (this.swipeBehavior.w(view)) {
            final boolean isRtl = (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
            final int direction = this.swipeBehavior.k;
            // Direction 0 in right-to-left layout, or 1 in left-to-right, moves left; anything
            // else moves right.
            final boolean dragLeft = ((direction == 0) && isRtl) || ((direction == 1) && !isRtl);

            // For example, width 300 gives -300 or +300.
            final int translationDelta = (dragLeft) ? -view.getWidth() : view.getWidth();

            view.offsetLeftAndRight(translationDelta);
            view.setAlpha(0f);

            if (this.swipeBehavior.h != null) this.swipeBehavior.h.a(view);

            return true;
        }

        // Nothing is changed when w rejects the view.
        return false;
    }
}

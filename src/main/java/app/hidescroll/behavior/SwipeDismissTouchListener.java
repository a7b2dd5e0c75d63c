package app.hidescroll.behavior;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * Moves the view one full width sideways and hides it, but only when the behaviour can dismiss it.
 */
public final class SwipeDismissTouchListener implements AccessibilityViewCommand {
    public final SwipeDismissBehavior swipeBehavior;

    public SwipeDismissTouchListener(final SwipeDismissBehavior swipeBehavior) {
        this.swipeBehavior = swipeBehavior;
    }

    @Override
    public final boolean perform(View view, CommandArguments arguments) {
        if (this.swipeBehavior.canSwipeDismissView(view)) {
            final boolean isRtl = (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
            // The behaviour's swipe direction has no public reader; its default (any) stands for it.
            final int direction = SwipeDismissBehavior.SWIPE_DIRECTION_ANY;
            // Direction 0 in right-to-left layout, or 1 in left-to-right, moves left; anything
            // else moves right.
            final boolean dragLeft = ((direction == 0) && isRtl) || ((direction == 1) && !isRtl);

            // For example, width 300 gives -300 or +300.
            final int translationDelta = (dragLeft) ? -view.getWidth() : view.getWidth();

            view.offsetLeftAndRight(translationDelta);
            view.setAlpha(0f);

            if (this.swipeBehavior.getListener() != null) this.swipeBehavior.getListener().onDismiss(view);

            return true;
        }

        // Nothing is changed when the behaviour cannot dismiss the view.
        return false;
    }
}

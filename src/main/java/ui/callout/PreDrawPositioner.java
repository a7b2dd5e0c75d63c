/*
 * Places a callout view inside a parent ViewGroup beside its anchor view. run converts the
 * anchor's bounds to parent coordinates, adds the callout at wrap-content size and waits for the
 * first pre-draw, when the callout's width is known. That listener narrows a LEFT or RIGHT callout
 * that does not fit beside the anchor. It shifts a TOP or BOTTOM callout back inside the parent
 * and sets its alignment to CENTER. An unchanged callout is placed at once with layoutAt; an
 * adjusted one is placed by a CalloutPreDrawListener on the following pre-draw.
 */
package ui.callout;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import ui.callout.Callout.CalloutView;

public final class PreDrawPositioner implements Runnable {
    public final Callout callout;
    public final ViewGroup parent;

    public PreDrawPositioner(Callout callout, ViewGroup parent) {
        this.callout = callout;
        this.parent = parent;
    }

    @Override
    public final void run() {
        Rect visibleBounds = new Rect();
        Callout holder = this.callout;
        View anchorView = holder.anchor;
        anchorView.getGlobalVisibleRect(visibleBounds);
        Rect parentRect = new Rect();
        Point parentOffset = new Point();
        ViewGroup parent = this.parent;
        // parentOffset receives the parent's global offset, which is subtracted below to turn
        // global coordinates into parent coordinates.
        parent.getGlobalVisibleRect(parentRect, parentOffset);
        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        // left comes from the anchor's screen position, not its visible rect, so an anchor clipped
        // on the left keeps its real left edge; the other three edges are the visible ones.
        visibleBounds.left = anchorLocation[0] - parentOffset.x;  // relative to the parent
        visibleBounds.top -= parentOffset.y;
        visibleBounds.right -= parentOffset.x;
        visibleBounds.bottom -= parentOffset.y;
        CalloutView tip = holder.view;
        parent.addView(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The callout's width is 0 until it has been measured and laid out after addView, so
        // sizing waits for the first pre-draw.
        tip.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public final boolean onPreDraw() {
                PreDrawPositioner positioner = PreDrawPositioner.this;
                ViewTreeObserver observer = positioner.callout.view.getViewTreeObserver();
                // Removing the listener first makes it run once; setLayoutParams below triggers
                // more layout passes and pre-draws.
                observer.removeOnPreDrawListener(this);
                CalloutView tip = positioner.callout.view;
                int parentWidth = positioner.parent.getWidth();
                // The callout gets its own copy of the anchor bounds because tipRect is changed
                // below.
                tip.visibleBounds = new Rect(visibleBounds);
                Rect tipRect = new Rect(visibleBounds);
                tip.getGlobalVisibleRect(new Rect());
                ViewGroup.LayoutParams layoutParams = tip.getLayoutParams();
                // when resized or shifted, lay out again on the next pre-draw
                boolean horizontallyAdjusted = true;
                // The callout must fit in the space left of the anchor; when it is wider than
                // tipRect.left, its width shrinks to what remains.
                if(tip.position == Callout.Position.LEFT && tip.getWidth() > tipRect.left) {
                    // Example: anchor left edge 200 and arrowOffset 20 give a width of 200 - 30 -
                    // 20 = 150.
                    layoutParams.width = tipRect.left - 30 - tip.arrowOffset;
                } else if(tip.position == Callout.Position.RIGHT && tipRect.right + tip.getWidth() > parentWidth) {
                    // Example: parentWidth 1000, anchor right edge 700 and arrowOffset 20 give
                    // 1000 - 700 - 30 - 20 = 250.
                    layoutParams.width = parentWidth - tipRect.right - 30 - tip.arrowOffset;
                } else {
                    int submittedLeft = tipRect.left;
                    int submittedRight = tipRect.right;
                    Callout.Position position = tip.position;
                    if (position == Callout.Position.TOP || position == Callout.Position.BOTTOM) {
                        // Example: parentWidth 1000, anchor centerX 900 and callout width 400 give
                        // 900 + 200 = 1100, an overflow of 100, so both edges move left by 100.
                        if (tipRect.centerX() + tip.getWidth() / 2.0f > parentWidth) {
                            float overflow = tipRect.centerX() + tip.getWidth() / 2.0f - parentWidth;
                            submittedLeft = (int) (submittedLeft - overflow);
                            submittedRight = (int) (submittedRight - overflow);
                            tip.setAlign(Callout.Align.CENTER);
                        } else if (tipRect.centerX() - tip.getWidth() / 2.0f < 0.0f) {
                            // Example: centerX 50 and width 400 give 50 - 200 = -150, so both
                            // edges move right by 150.
                            float offset = -(tipRect.centerX() - tip.getWidth() / 2.0f);
                            submittedLeft = (int) (submittedLeft + offset);
                            submittedRight = (int) (submittedRight + offset);
                            tip.setAlign(Callout.Align.CENTER);
                        } else {
                            horizontallyAdjusted = false;
                        }

                        // After the shift, both edges are clamped to the range 0 to parentWidth.
                        submittedRight = (submittedRight > parentWidth) ? parentWidth : submittedRight;
                        submittedLeft = (submittedLeft < 0) ? 0 : submittedLeft;
                        tipRect.left = submittedLeft;
                        tipRect.right = submittedRight;
                    } else {
                        horizontallyAdjusted = false;
                    }
                }

                tip.setLayoutParams(layoutParams);
                tip.postInvalidate();
                if(!horizontallyAdjusted) {
                    tip.layoutAt(tipRect);
                } else {
                    tip.getViewTreeObserver().addOnPreDrawListener(new CalloutPreDrawListener(tip, tipRect));
                }
                // Skips this frame's draw so the callout is not shown before it is placed.
                return false;
            }
        });
    }
}

package com.bravovel.recyclerview_swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row whose content (its first child) can be dragged sideways. A drag past a third of the
 * row's width counts as a swipe and is reported to the listener; the content then slides back.
 */
public class SwipeView extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    public OnSwipedListener onSwipedListener;
    public final int touchSlop;
    public float downX;
    public float downY;
    public boolean swiping;

    public SwipeView(Context context) {
        this(context, null);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipedListener(OnSwipedListener listener) {
        this.onSwipedListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float dx = event.getX() - downX;
                final float dy = event.getY() - downY;
                // Only a mainly sideways move takes the gesture from the row's content.
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (swiping) {
                    content.setTranslationX(event.getX() - downX);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                final float dx = content.getTranslationX();
                if (swiping && event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(dx) > getWidth() / 3f && onSwipedListener != null) {
                    onSwipedListener.onSwiped(this, dx < 0 ? LEFT : RIGHT);
                }
                swiping = false;
                content.animate().translationX(0f).setDuration(200L).start();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Told of a finished swipe; rows that offer no swipe action keep the default, which does
     * nothing.
     */
    public interface OnSwipedListener {
        default void onSwiped(SwipeView view, int direction) {
        }
    }
}

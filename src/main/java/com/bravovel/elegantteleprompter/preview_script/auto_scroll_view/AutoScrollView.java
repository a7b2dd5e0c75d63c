/*
 * A ScrollView for teleprompting that moves its single TextView child at a chosen speed level and
 * reports duration and progress. It keeps the reader's place across size changes and
 * instance-state restore as a scroll spot: a character offset plus the gap from the viewport top
 * to that line. updateScrollSpot captures the spot and update reapplies it. AutoScrollRunnable
 * frames read and write scrolling, pendingScroll and lastFrameTime here. A touch drag pauses
 * auto-scroll, and lifting the finger resumes it. While vertical padding is requested but not yet
 * applied, work that depends on layout is deferred. onFinishInflate must run before anything
 * touches textView.
 */
package com.bravovel.elegantteleprompter.preview_script.auto_scroll_view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.math.MathUtils;

import com.bravovel.elegantteleprompter.paid.R;

import callbacks.VerticalPaddingTask;

import app.prompter.ui.DispatchRunnable;

import widget.ViewHandler;

import app.scroll.AutoScrollSavedState;
import app.scroll.DurationTextUpdater;
import app.scroll.OrientationPreferenceHandler;
import app.scroll.PaddingUpdater;
import app.scroll.ScrollLayoutListener;

public class AutoScrollView extends ScrollView implements ViewHandler
{
    /**
     * Static, so every instance shares it; each constructor rewrites it from a resource.
     */
    public static int progressSegments;

    public final float density;
    public final OrientationPreferenceHandler layoutChangeHandler;

    public TextView textView;

    /**
     * scrollSpeed is in pixels per millisecond; pendingScroll carries the sub-pixel remainder
     * between frames.
     */
    public float
            scrollSpeed,
            pendingScroll;
    /**
     * Wall-clock time of the previous frame; it is reset whenever scrolling resumes, so the pause
     * is not scrolled through in one jump.
     */
    public long
            lastFrameTime;
    // Index of the first character of the first whole line at the top of the visible text.
    public int scrollSpotOffset;
    // Distance from the top of the visible area to the top of the line starting at scrollSpotOffset.
    public int scrollSpotTopSpace;
    public int speedLevel;
    public boolean
            scrolling = false,
            wasScrollingBeforeTouch = false,
            touchIdle = true,
            scrollLocked = false,
            applyVerticalPadding,
            scrollPending,
            verticalPaddingApplied;

    public OnDurationChangeListener durationChangeListener;
    public OnEndOfTextListener endOfTextListener;
    public OnSizeChangeListener sizeChangeListener;

    public AutoScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.layoutChangeHandler = new OrientationPreferenceHandler(this);
        Resources resources = context.getResources();
        this.density = resources.getDisplayMetrics().density;
        AutoScrollView.progressSegments = resources.getInteger(R.integer.scroll_progress_segments);
        // -1 means no spot is recorded; update does nothing until one is set.
        this.scrollSpotOffset = -1;
        this.scrollSpotTopSpace = -1;
    }

    // While the vertical padding is still pending, only marks the work as pending.
    public final void applyDeferredPadding()
    {
        if(this.applyVerticalPadding && !this.verticalPaddingApplied) this.scrollPending = true;
        else this.post(new DispatchRunnable(1, this));
    }

    public final void notifyDurationChanged()
    {
        // Returns while padding is pending or no listener is set; a duration of zero or less,
        // meaning the text fits, posts nothing.
        if(this.applyVerticalPadding && !this.verticalPaddingApplied || this.durationChangeListener == null)
            return;
        long duration = this.getDuration();
        if(duration > 0L) this.post(new DurationTextUpdater(this, duration));
    }

    /**
     * Scrolls so that the line holding scrollSpotOffset sits scrollSpotTopSpace below the top, the
     * inverse of updateScrollSpot. Nothing moves while no spot is recorded.
     */
    @Override
    public final void update(boolean smooth)
    {
        Layout textLayout = this.textView.getLayout();
        if(this.scrollSpotOffset == -1 || textLayout == null) return;
        // Clamped in case the text has become shorter than the recorded offset.
        int offset = Math.min(this.scrollSpotOffset, this.textView.getText().length());
        int lineTop = textLayout.getLineTop(textLayout.getLineForOffset(offset));
        // updateScrollSpot measures offset 0 from below the layout's top padding.
        if(offset == 0) lineTop -= textLayout.getTopPadding();
        // Example: lineTop 400, paddingTop 600, scrollSpotTopSpace 50 gives scrollY 950.
        int scrollY = lineTop + this.textView.getPaddingTop() - this.scrollSpotTopSpace;
        if(smooth) this.smoothScrollTo(0, scrollY);
        else this.scrollTo(0, scrollY);
    }

    // The text child changed size: keeps the reading spot and the duration in step.
    public final void refreshLayout()
    {
        this.update(false);
        this.notifyDurationChanged();
    }

    public final void updateScrollSpot()
    {
        int scrollY = this.getScrollY();
        Layout textLayout = this.textView.getLayout();
        if(textLayout == null) return;

        int paddingTop = this.textView.getPaddingTop();
        int topSpace = -textLayout.getTopPadding() + paddingTop;
        // The viewport top is at or above where the text starts. Example: paddingTop 100, layout
        // top padding 0, scrollY 40 gives offset 0 with a top space of 60.
        if(scrollY <= topSpace)
        {
            this.scrollSpotOffset = 0;
            this.scrollSpotTopSpace = topSpace - scrollY;
            return;
        }

        int lineAtScrollY = textLayout.getLineForVertical(scrollY - paddingTop - 1);
        // Use the first whole line below the top edge.
        lineAtScrollY++;
        this.scrollSpotOffset = textLayout.getLineStart(lineAtScrollY);
        this.scrollSpotTopSpace = textLayout.getLineTop(lineAtScrollY) + paddingTop - scrollY;
    }

    public final int applySpeedLevel(int speedLevel)
    {
        this.speedLevel = MathUtils.clamp(speedLevel, 1, 100);
        // Level 1 gives 4 × density / 1000 px/ms and level 100 gives 301 × density / 1000; at
        // density 2, level 100 is 0.602 px/ms.
        this.scrollSpeed = ((this.speedLevel * 3 + 1) * this.density) / 1000.0F;
        this.notifyDurationChanged();
        return this.speedLevel;
    }

    public long getCurrentTime()
    {
        // Milliseconds of auto-scroll needed to reach the current position at the current speed.
        return Math.round((double) this.getScrollY() / this.scrollSpeed);
    }

    public long getDuration()
    {
        final View child = this.getChildAt(0);
        // Scrollable range divided by speed; for example, a child of 5000 px in a 1000 px view at
        // 0.5 px/ms gives 8000 ms.
        return Math.round((double) (child.getHeight() - this.getHeight()) / this.scrollSpeed);
    }

    public int getProgress()
    {
        // Maps the scroll position onto 0..progressSegments in proportion to the text's scrollable
        // range.
        return Math.round(this.getScrollY() * (float) AutoScrollView.progressSegments / (this.textView.getHeight() - this.getHeight()));
    }

    public int getScrollSpotOffset()
    {
        return this.scrollSpotOffset;
    }

    public int getScrollSpotTopSpace()
    {
        return this.scrollSpotTopSpace;
    }

    public int getSpeedLevel()
    {
        return this.speedLevel;
    }

    @Override
    public final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Ends the frame loop: the next AutoScrollRunnable run sees false and does not repost.
        this.scrolling = false;
    }

    @Override
    public final void onFinishInflate()
    {
        super.onFinishInflate();
        this.textView = (TextView) this.getChildAt(0);

        // Listens on the child, so changes to the text's layout reach layoutChangeHandler.
        this.getChildAt(0).addOnLayoutChangeListener(new ScrollLayoutListener(this, this.layoutChangeHandler));
    }

    @Override
    public final void onRestoreInstanceState(Parcelable savedState)
    {
        // Assumes the state came from this class's onSaveInstanceState.
        AutoScrollSavedState instanceState = (AutoScrollSavedState) savedState;
        super.onRestoreInstanceState(instanceState.getSuperState());

        this.scrollSpotOffset = instanceState.scrollSpotOffset;
        this.scrollSpotTopSpace = instanceState.scrollSpotTopSpace;
        // The restored spot goes through the deferred path, so padding is in place before it is
        // applied.
        this.applyDeferredPadding();
    }

    @Override
    public final Parcelable onSaveInstanceState()
    {
        Parcelable superResult = super.onSaveInstanceState();
        // Captured at save time, so the spot matches the current scroll rather than the last time
        // it was recorded.
        this.updateScrollSpot();
        AutoScrollSavedState savedState = new AutoScrollSavedState(superResult);
        savedState.scrollSpotOffset = this.scrollSpotOffset;
        savedState.scrollSpotTopSpace = this.scrollSpotTopSpace;
        return savedState;
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        // The applied top padding is meant to equal the view height, so a new height means the
        // padding must be applied again.
        if(this.textView.getPaddingTop() != height)
            this.verticalPaddingApplied = false;
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if(this.applyVerticalPadding && !this.verticalPaddingApplied)
            this.post(new VerticalPaddingTask(height, 1, this));
        if(this.sizeChangeListener != null) this.post(new PaddingUpdater(this, width, height));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev)
    {
        // Returns false, so a locked view does not handle the touch at all.
        if(this.scrollLocked) return false;

        // Only the first MOVE of a gesture pauses auto-scroll and remembers whether it was on; a
        // tap with no move never pauses it.
        if(this.touchIdle && ev.getAction() == MotionEvent.ACTION_MOVE)
        {
            this.touchIdle = false;
            this.wasScrollingBeforeTouch = this.scrolling;
            this.scrolling = false;
        }
        else if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)
        {
            // Resumes only if auto-scroll was on before the drag and nothing restarted it
            // meanwhile.
            if(this.wasScrollingBeforeTouch && !this.scrolling)
            {
                this.scrolling = true;
                this.lastFrameTime = System.currentTimeMillis();
                this.postOnAnimation(new AutoScrollRunnable(this));
            }
            this.wasScrollingBeforeTouch = false;
            this.touchIdle = true;
        }
        return super.onTouchEvent(ev);
    }

    public void setApplyVerticalPadding(boolean applyVerticalPadding)
    {
        this.applyVerticalPadding = applyVerticalPadding;
        // Hides the text until its padding is in place.
        if(applyVerticalPadding && !this.verticalPaddingApplied) this.textView.setVisibility(View.INVISIBLE);
    }

    public void setEndOfTextListener(OnEndOfTextListener listener)
    {
        this.endOfTextListener = listener;
    }

    public void setOnDurationChangeListener(OnDurationChangeListener listener)
    {
        this.durationChangeListener = listener;
    }

    public void setOnSizeChangeListener(OnSizeChangeListener listener)
    {
        this.sizeChangeListener = listener;
    }

    public void setScrollSpotOffset(int position)
    {
        this.scrollSpotOffset = position;
    }

    public void setScrollSpotTopSpace(int scrollSpotTopSpace)
    {
        this.scrollSpotTopSpace = scrollSpotTopSpace;
    }

    public interface OnDurationChangeListener
    {
    }

    public interface OnEndOfTextListener
    {
        void onEndOfText();
    }

    public interface OnSizeChangeListener
    {
    }

    public interface ScrollCallback
    {
    }
}

/*
 * Runs one animation frame of auto-scroll. While the view can still move down and scrolling is on,
 * it advances by elapsed time times speed and posts itself for the next frame. At the bottom, with
 * a listener set, it stops scrolling and reports the end of the text. Clearing scrolling ends the
 * loop, because the next frame does not repost.
 */
package com.bravovel.elegantteleprompter.preview_script.auto_scroll_view;

public final class AutoScrollRunnable implements Runnable
{
    public final AutoScrollView scrollView;

    public AutoScrollRunnable(AutoScrollView scrollView)
    {
        this.scrollView = scrollView;
    }

    @Override
    public final void run()
    {
        if(scrollView.canScrollVertically(1))
        {
            if(scrollView.scrolling)
            {
                long currentTime = System.currentTimeMillis();
                // Example: 16 ms at 0.5 px/ms adds 8 px; fractions carry over in pendingScroll.
                scrollView.pendingScroll += (currentTime - scrollView.lastFrameTime) * scrollView.scrollSpeed;
                scrollView.lastFrameTime = currentTime;
                // Below half a pixel, rounding would give 0, so the remainder keeps building;
                // after the subtraction it stays within ±0.5.
                if(scrollView.pendingScroll >= 0.5F)
                {
                    int scrollDy = Math.round(scrollView.pendingScroll);
                    scrollView.scrollBy(0, scrollDy);
                    scrollView.pendingScroll -= scrollDy;
                }
                scrollView.postOnAnimation(this);
            }
        }
        else if(scrollView.endOfTextListener != null)
        {
            scrollView.scrolling = false;
            scrollView.endOfTextListener.onEndOfText();
        }
    }
}

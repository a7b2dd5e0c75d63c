package app.scroll;

import android.view.View;

import com.bravovel.elegantteleprompter.preview_script.auto_scroll_view.AutoScrollView;

/**
 * Listens for layout changes of a view and refreshes the {@link AutoScrollView}
 * held by the handler whenever the view's width or height changed.
 */
public final class ScrollLayoutListener implements View.OnLayoutChangeListener {

    public final AutoScrollView scrollView;

    public final AutoScrollView.ScrollCallback handler;

    /**
     * The handler is kept as a ScrollCallback but cast back to OrientationPreferenceHandler on
     * each change, so its target must be an AutoScrollView.
     */
    public ScrollLayoutListener(AutoScrollView view, OrientationPreferenceHandler handler) {
        this.scrollView = view;
        this.handler = handler;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right,
                                      int bottom, int oldLeft, int oldTop,
                                      int oldRight, int oldBottom) {
        AutoScrollView sv = scrollView;

        // Only react while vertical padding is not pending.
        if (sv.applyVerticalPadding && !sv.verticalPaddingApplied) {
            return;
        }

        // Width is tested first, so a change in both width and height still triggers only one
        // refresh. The old sizes come from the previous bounds.
        if (oldRight - oldLeft != v.getWidth()) {
            AutoScrollView target = (AutoScrollView) ((OrientationPreferenceHandler) handler).target;
            target.refreshLayout();
        } else if (oldBottom - oldTop != v.getHeight()) {
            AutoScrollView target = (AutoScrollView) ((OrientationPreferenceHandler) handler).target;
            target.refreshLayout();
        }
    }
}

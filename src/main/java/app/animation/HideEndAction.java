package app.animation;

import com.bravovel.elegantteleprompter.easy_read.HeadService;

/**
 * The end of the clipboard head's shrink animation (kind 3, target a HeadService): removes the
 * head from the window and marks it hidden.
 */
public final class HideEndAction implements Runnable {
    public final int kind;
    public final Object target;

    public HideEndAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        HeadService service = (HeadService) target;
        service.windowManager.removeView(service.headView);
        service.isShown = false;
    }
}

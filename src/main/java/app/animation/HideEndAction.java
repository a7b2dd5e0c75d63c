package app.animation;

import com.bravovel.elegantteleprompter.easy_read.HeadService;

/**
 * The end of the clipboard head's shrink animation: removes the head from the window and marks it
 * hidden.
 */
public final class HideEndAction implements Runnable {
    public final HeadService service;

    public HideEndAction(HeadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.windowManager.removeView(service.headView);
        service.isShown = false;
    }
}

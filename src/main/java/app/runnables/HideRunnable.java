package app.runnables;

import com.bravovel.elegantteleprompter.easy_read.HeadService;

/**
 * The auto-hide of the clipboard head: hides it with the shrink animation.
 */
public final class HideRunnable implements Runnable {
    public final HeadService service;

    public HideRunnable(HeadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.hide(true);
    }
}

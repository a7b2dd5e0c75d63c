package app.runnables;

import com.bravovel.elegantteleprompter.easy_read.HeadService;

/**
 * The auto-hide of the clipboard head (kind 3, target a HeadService): hides it with the shrink
 * animation.
 */
public final class HideRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public HideRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((HeadService) target).hide(true);
    }
}

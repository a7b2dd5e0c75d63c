package tasks;

import app.core.Tip;

/**
 * Work posted on a view for later; kind decides how target is used. Kind 2: show a Tip once its
 * anchor has been laid out.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                ((Tip) target).show();
                return;
        }
    }
}

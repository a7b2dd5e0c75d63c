package app.scripts;

import ui.label.CreateLabelDialog;

/**
 * Work posted to the main thread: kind 2 re-checks the create-label dialog's Done button once
 * the existing label names have loaded.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                ((CreateLabelDialog) this.target).updateButtonState();
                return;
        }
    }
}

package exec;

import app.script.store.Label;

import ui.label.CreateLabelDialog;

/**
 * Background task with a receiver and an argument: kind 2 inserts the new label of the
 * create-label dialog.
 */
public final class InsertLabelTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public InsertLabelTask(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                ((CreateLabelDialog) this.target).labelDao.insert((Label) this.arg);
                return;
        }
    }
}

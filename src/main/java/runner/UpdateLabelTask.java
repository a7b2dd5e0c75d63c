/*
 * The kind given at construction selects what run does with target; any kind other than 1 returns
 * without doing anything.
 */
package runner;

import ui.label.CreateLabelDialog;

/**
 * Background task: kind 1 stores the label the create-label dialog has edited.
 */
public final class UpdateLabelTask implements Runnable {
    public final int kind;
    public final Object target;

    public UpdateLabelTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                // A target of any other type throws ClassCastException here.
                CreateLabelDialog dialog = (CreateLabelDialog) this.target;
                dialog.labelDao.update(dialog.editingLabel);
                return;
        }
    }
}

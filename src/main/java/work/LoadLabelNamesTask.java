package work;

import ui.label.CreateLabelDialog;

/**
 * Background task for the create-label dialog: kind 4 loads every label name so the dialog can
 * refuse a name already in use.
 */
public final class LoadLabelNamesTask implements Runnable {
    public final int kind;
    public final Object target;

    public LoadLabelNamesTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                CreateLabelDialog dialog = (CreateLabelDialog) this.target;
                dialog.setExistingNames(dialog.labelDao.getAll());
                return;
        }
    }
}

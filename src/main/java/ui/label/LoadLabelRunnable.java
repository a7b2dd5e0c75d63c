/*
 * Runs on the dialog's executor in edit mode. It loads the label by id and all labels from the
 * DAO, then records the existing names. When asked, it posts ShowLabelRunnable to fill in the form
 * on the UI thread.
 */
package ui.label;

public final class LoadLabelRunnable implements Runnable {
    public final CreateLabelDialog dialog;
    public final int labelId;
    public final boolean scrollAfter;

    public LoadLabelRunnable(CreateLabelDialog createLabelDialog, int labelId, boolean scrollAfter) {
        this.dialog = createLabelDialog;
        this.labelId = labelId;
        this.scrollAfter = scrollAfter;
    }

    @Override
    public final void run() {
        CreateLabelDialog dialog = this.dialog;
        // editingLabel is set before setExistingNames so that the label's own name is removed from
        // the duplicates.
        dialog.editingLabel = dialog.labelDao.getById(labelId);
        dialog.setExistingNames(dialog.labelDao.getAll());
        if (scrollAfter) {
            dialog.nameEdit.post(new ShowLabelRunnable(dialog));
        }
    }
}

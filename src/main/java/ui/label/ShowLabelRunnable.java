/*
 * Runs on the UI thread after the label loads; it copies the label's name into the field and
 * selects the color whose value matches.
 */
package ui.label;

public final class ShowLabelRunnable implements Runnable {
    public final CreateLabelDialog dialog;

    public ShowLabelRunnable(CreateLabelDialog createLabelDialog) {
        this.dialog = createLabelDialog;
    }

    @Override
    public final void run() {
        CreateLabelDialog dialog = this.dialog;
        dialog.nameEdit.setText(dialog.editingLabel.name);
        int color = dialog.editingLabel.color;
        // If no entry in COLOR_VALUES equals the stored color, index 0 stays selected.
        int selected = 0;
        int i = 0;
        while (true) {
            if (i >= 14) {
                break;
            } else if (CreateLabelDialog.COLOR_VALUES[i] == color) {
                selected = i;
                break;
            } else {
                i++;
            }
        }
        dialog.selectColor(selected);
    }
}

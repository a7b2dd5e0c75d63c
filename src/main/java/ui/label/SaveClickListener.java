/*
 * Done-button handler that saves and closes the dialog. Mode 1 builds a new Label from the typed
 * name and the selected color and hands it to an insert task. Mode 2 updates editingLabel in
 * place, queues an update task and notifies the listener.
 */
package ui.label;

import android.view.View;

import exec.InsertLabelTask;

import runner.UpdateLabelTask;

import app.script.store.Label;

public final class SaveClickListener implements View.OnClickListener {
    public final CreateLabelDialog dialog;

    public SaveClickListener(CreateLabelDialog createLabelDialog) {
        this.dialog = createLabelDialog;
    }

    @Override
    public final void onClick(View view) {
        CreateLabelDialog dialog = this.dialog;
        String name = dialog.nameEdit.getText().toString();
        int color = CreateLabelDialog.COLOR_VALUES[dialog.selectedColorIndex];
        int mode = dialog.mode;
        if (mode == 1) {
            Label label = new Label(name, 0, color);
            dialog.executor.execute(new InsertLabelTask(dialog, 2, label));
        } else if (mode == 2) {
            Label editedLabel = dialog.editingLabel;
            // If the label has not loaded yet, nothing is saved, but the dialog still closes.
            if (editedLabel != null) {
                editedLabel.name = name;
                editedLabel.color = color;
                dialog.executor.execute(new UpdateLabelTask(1, dialog));
                // The listener receives the edited object at once, without waiting for the queued
                // update to run.
                dialog.listener.onLabelUpdated(dialog.editingLabel);
            }
        }
        dialog.dismiss();
    }
}

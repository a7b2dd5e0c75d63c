package ui.label;

import android.view.View;

import exec.PairedTask;

import runner.TaggedRunnable;

import app.script.store.Label;

public final class SaveClickListener implements View.OnClickListener {
    public final CreateLabelDialog dialog;

    public SaveClickListener(CreateLabelDialog createLabelDialog) {
        this.dialog = createLabelDialog;
    }

    @Override
    public final void onClick(View view) {
        CreateLabelDialog dialog = this.dialog;
        String str = dialog.nameEdit.getText().toString();
        int color = CreateLabelDialog.COLOR_VALUES[dialog.selectedColorIndex];
        int mode = dialog.mode;
        if (mode == 1) {
            Label label = new Label(str, 0, color);
            dialog.executor.execute(new PairedTask(dialog, 2, label));
        } else if (mode == 2) {
            Label label2 = dialog.editingLabel;
            if (label2 != null) {
                label2.name = str;
                label2.color = color;
                dialog.executor.execute(new TaggedRunnable(1, dialog));
                dialog.listener.onLabelUpdated(dialog.editingLabel);
            }
        }
        dialog.dismiss();
    }
}

package app.dialog;

import android.content.DialogInterface;

/**
 * Listener of the OK button of the Material alert dialog (i5.MaterialAlertDialogBuilder.setOkButton): the button closes the dialog.
 */
public class OkButtonListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

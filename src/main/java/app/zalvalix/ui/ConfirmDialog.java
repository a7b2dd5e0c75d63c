/*
 * Shows a yes/no alert whose message comes from a string resource, running the given action only
 * when yes is tapped.
 */
package app.zalvalix.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.bravovel.elegantteleprompter.paid.R;

public final class ConfirmDialog {
    public static void showConfirmDialog(Context context, int messageRes, Runnable runnable) {
        String message = context.getString(messageRes);
        // One listener serves both buttons; RunnableClickListener checks which button was pressed,
        // so no just dismisses the dialog.
        DialogInterface.OnClickListener listener = new RunnableClickListener(runnable);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.yes), listener);
        builder.setNegativeButton(context.getString(R.string.no), listener);
        builder.create().show();
    }
}

package app.zalvalix.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import com.bravovel.elegantteleprompter.paid.R;

public final class ConfirmDialog {
    public static void showConfirmDialog(Context context, int messageRes, Runnable runnable) {
        String message = context.getString(messageRes);
        // The same listener serves both buttons; because it acts only on the positive one, "no"
        // just closes the dialog.
        DialogInterface.OnClickListener listener = new RunnableClickListener(runnable);
        androidx.appcompat.app.d_2.a_2 builder = new androidx.appcompat.app.d_2.a_2(context);
        AlertController.b_2 p = builder.a;
        p.f = message;
        builder.d(context.getString(R.string.yes), listener);
        p.i = context.getString(R.string.no);
        p.j = listener;
        builder.a().show();
    }
}

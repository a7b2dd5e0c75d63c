package app.scripts;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.d_2;

import com.bravovel.elegantteleprompter.paid.R;

import app.core.ZalvalixApp;

public class PrivacyPolicyDialog extends l1.b_2 implements DialogInterface.OnClickListener {
    public String crashLogsKey;
    public CheckBox crashLogsCheckbox;

    @Override
    public final Dialog X(Bundle savedInstanceState) {
        Activity context = N();
        d_2.a_2 builder = new d_2.a_2(context);
        LayoutInflater inflater = context.getLayoutInflater();
        View parent = inflater.inflate(R.layout.dialog_privacy_policy, null);

        TextView message = parent.findViewById(R.id.privacy_policy_message);
        // The app name fills the placeholder in the policy message.
        Object[] formatArgs = new Object[]{n(R.string.app_name)};
        message.setText(m().getString(R.string.privacy_policy_message, formatArgs));

        crashLogsKey = n(R.string.pref_share_crash_logs);
        crashLogsCheckbox = parent.findViewById(R.id.crash_logs_checkbox);
        builder.a.d = builder.a.a.getText(R.string.privacy_policy);
        builder.a.r = parent;

        builder.c(R.string.ok, this);
        builder.b(R.string.exit,this);
        builder.a.k = builder.a.a.getText(R.string.privacy_policy);
        builder.a.l = this;
        builder.a.m = this;
        final Dialog alertDialog = builder.a();
        // An outside tap does not dismiss it. Acceptance is stored only by the OK button.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // -1, -2 and -3 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL.
        if(which == -1) {
            // Ok Button
            ZalvalixApp.defaultPrefs.edit().putBoolean("PRIVACY_POLICY", true).apply();
            // The crash-log choice is stored either way under the key read from resources. Only a
            // checked box triggers the extra call below.
            ZalvalixApp.defaultPrefs.edit().putBoolean(crashLogsKey, crashLogsCheckbox.isChecked()).apply();
            if(crashLogsCheckbox.isChecked()) {
                h6.e_2.a().a.b(Boolean.TRUE);
            }
        }
        else if (which == -2) {
            // Exit Button
            System.exit(0);
        }
        else if (which == -3) {
            // Privacy Policy Button
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(n(R.string.privacy_policy_link)));
            V(intent);
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Activity activity = g();
        if (activity instanceof PolicyDialogListener) {
            ((PolicyDialogListener) activity).getClass();
        }
    }

    public interface PolicyDialogListener {

    }
}

/*
 * Shows the privacy policy message in an alert dialog with a crash-log opt-in checkbox, and sends
 * all three buttons to one onClick. onCreateDialog inflates the view and keeps the checkbox and
 * its preference key in fields, which onClick reads later, so onClick depends on onCreateDialog
 * having run. OK stores acceptance and the checkbox choice in defaultPrefs. Exit ends the process,
 * and the neutral button opens the policy link in a viewer.
 */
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bravovel.elegantteleprompter.paid.R;

import app.core.ZalvalixApp;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PrivacyPolicyDialog extends DialogFragment implements DialogInterface.OnClickListener {
    public String crashLogsKey;
    public CheckBox crashLogsCheckbox;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity context = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View parent = inflater.inflate(R.layout.dialog_privacy_policy, null);

        TextView message = parent.findViewById(R.id.privacy_policy_message);
        message.setText(getResources().getString(R.string.privacy_policy_message, getString(R.string.app_name)));

        // Kept in fields because onClick runs after this method returns and writes the checkbox
        // state under this key.
        crashLogsKey = getString(R.string.pref_share_crash_logs);
        crashLogsCheckbox = parent.findViewById(R.id.crash_logs_checkbox);
        builder.setTitle(builder.getContext().getText(R.string.privacy_policy));
        builder.setView(parent);

        builder.setPositiveButton(R.string.ok, this);
        builder.setNegativeButton(R.string.exit,this);
        builder.setNeutralButton(builder.getContext().getText(R.string.privacy_policy), this);
        builder.setOnCancelListener(this);
        final Dialog alertDialog = builder.create();
        // Touches outside the dialog do not close it, so it closes through a button or a cancel
        // such as the back key.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is one of the DialogInterface BUTTON_ constants, and any other value does nothing.
        if(which == DialogInterface.BUTTON_POSITIVE) {
            // Ok Button
            ZalvalixApp.defaultPrefs.edit().putBoolean("PRIVACY_POLICY", true).apply();
            // Each flag goes through its own edit and apply. PRIVACY_POLICY set to true is what
            // stops the activity's onCreate from showing this dialog again.
            ZalvalixApp.defaultPrefs.edit().putBoolean(crashLogsKey, crashLogsCheckbox.isChecked()).apply();
            // Collection is only switched on here. An unchecked box stores false but makes no
            // Crashlytics call.
            if(crashLogsCheckbox.isChecked()) {
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(Boolean.TRUE);
            }
        }
        else if (which == DialogInterface.BUTTON_NEGATIVE) {
            // Exit Button
            System.exit(0);
        }
        else if (which == DialogInterface.BUTTON_NEUTRAL) {
            // Privacy Policy Button
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.privacy_policy_link)));
            // Opens the link with ACTION_VIEW. As with any AlertDialog button, the dialog is
            // dismissed after the click, and acceptance is still not stored.
            startActivity(intent);
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Activity activity = getActivity();
        if (activity instanceof PolicyDialogListener) {
            ((PolicyDialogListener) activity).getClass();
        }
    }

    /**
     * Marker interface with no methods. The activity implements it, and onDismiss checks the host
     * activity against it.
     */
    public interface PolicyDialogListener {

    }
}

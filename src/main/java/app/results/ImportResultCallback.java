package app.results;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.bravovel.elegantteleprompter.create_script.CreateScriptActivity;
import com.bravovel.elegantteleprompter.create_script.CreateScriptDialog;

/**
 * A file was picked: the editor opens on it (it reads the file) with the suggested label, and the
 * chooser closes. A cancelled pick leaves the chooser open.
 */
public final class ImportResultCallback implements ActivityResultCallback<ActivityResult> {
    public final CreateScriptDialog dialog;

    public ImportResultCallback(CreateScriptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        Uri uri = data == null ? null : data.getData();
        if (result.getResultCode() != Activity.RESULT_OK || uri == null) return;
        Intent intent = new Intent(dialog, CreateScriptActivity.class);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (dialog.suggestedLabelId != 0) {
            intent.putExtra("SUGGESTED_LABEL_ID", dialog.suggestedLabelId);
        }
        dialog.startActivity(intent);
        dialog.finish();
    }
}

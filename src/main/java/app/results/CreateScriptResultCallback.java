package app.results;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.bravovel.elegantteleprompter.create_script.CreateScriptDialog;

/**
 * The editor opened from the chooser has closed: the chooser closes too.
 */
public final class CreateScriptResultCallback implements ActivityResultCallback<ActivityResult> {
    public final CreateScriptDialog dialog;

    public CreateScriptResultCallback(CreateScriptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        dialog.finish();
    }
}

/*
 * Chooser screen offering two ways to start a script: writing a new one in CreateScriptActivity,
 * or importing a file through the system content picker. Both result launchers are registered up
 * front, and their results go to CreateScriptResultCallback and ImportResultCallback, each given
 * this activity. onCreate reads an optional suggested label id from the starting intent, and
 * createNewScript passes it on to the editor under the same key.
 */
package com.bravovel.elegantteleprompter.create_script;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.core.BaseActivity;
import app.results.CreateScriptResultCallback;
import app.results.ImportResultCallback;

import com.bravovel.elegantteleprompter.paid.R;

public class CreateScriptDialog extends BaseActivity {
    /**
     * Sent through EXTRA_MIME_TYPES so the picker can narrow to plain text, Markdown and Word
     * documents while the intent type stays a wildcard.
     */
    public static final String[] MIME_TYPES = new String[]{
            "text/plain",
            "text/markdown",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
    };
    public final ActivityResultLauncher<Intent> createScriptLauncher;
    public final ActivityResultLauncher<Intent> importScriptLauncher;
    public int suggestedLabelId;
    /**
     * The Activity Result API requires registration before the activity is started, so the
     * launchers are created in the constructor; registering later throws.
     */
    public CreateScriptDialog() {
        createScriptLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new CreateScriptResultCallback(this));
        importScriptLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ImportResultCallback(this));
    }

    public void createNewScript(View ignored) {
        Intent intent = new Intent(this, CreateScriptActivity.class);
        // 0 is the default read in onCreate and means no label was suggested, so the extra is left
        // out.
        if (suggestedLabelId != 0) {
            intent.putExtra("SUGGESTED_LABEL_ID", suggestedLabelId);
        }
        // The chooser closes when the editor returns, through CreateScriptResultCallback.
        createScriptLauncher.launch(intent);
    }

    public void importScript(View ignored) {
        var intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, MIME_TYPES);
        // ACTION_GET_CONTENT needs a type; the wildcard together with the MIME list lets the
        // picker filter on several types at once.
        intent.setType("*/*");

        try {
            importScriptLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.no_file_browser_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_script_dialog);
        var intent = getIntent();
        suggestedLabelId = intent.getIntExtra("SUGGESTED_LABEL_ID", 0);
    }

}

package app.editor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.core.graphics.Insets;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.bravovel.elegantteleprompter.paid.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.AppExecutors;
import app.core.BaseActivity;
import app.labels.DispatchRunnable;
import app.permission.PermissionRequest;
import app.script.store.ExistenceCheckTask;
import app.script.store.FileLoadTask;
import app.script.store.Script;
import app.script.store.ScriptRepository;
import app.script.store.Label;
import app.ui.CheckGroup;
import app.ui.ChooserFragment;
import ui.label.CreateLabelDialog;
import app.zalvalix.ui.RichTextCodec;

/**
 * The script editor: a title, a styled text and the labels picked for it. It opens blank (with
 * the suggested label), with TITLE/CONTENT extras, on a file to import (the intent's data) or on
 * a stored script (script_id). The labels button picks the script's labels; a save inserts a new
 * script or updates the stored one.
 */
public class EditorActivity extends BaseActivity
        implements ChooserFragment.Callbacks, CreateLabelDialog.LabelUpdateListener {
    public EditorState state;
    public ScriptRepository repository;
    public EditText titleInput;
    public EditText contentInput;
    /** Label ids picked for the script; label 1 joins them on save. */
    public final Set<Integer> selected = new HashSet<>();
    /** Label ids stored for the script, null until they are first loaded. */
    public Collection<Integer> stored;
    /** The label changes of the last update, flushed by SaveResultTask when it fails. */
    public CheckGroup checkGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        titleInput = findViewById(R.id.script_title);
        contentInput = findViewById(R.id.script_content);
        state = new ViewModelProvider(this).get(EditorState.class);
        repository = new ScriptRepository(this);
        checkGroup = new CheckGroup(0, null);
        bindLabels(state.labels);

        Intent intent = getIntent();
        int suggestedLabelId = intent.getIntExtra("SUGGESTED_LABEL_ID", 0);
        if (suggestedLabelId != 0) selected.add(suggestedLabelId);
        if (savedInstanceState != null) return;

        if (intent.hasExtra("TITLE")) titleInput.setText(intent.getStringExtra("TITLE"));
        if (intent.hasExtra("CONTENT")) {
            contentInput.setText(RichTextCodec.parseMarkup(intent.getStringExtra("CONTENT")));
        }
        int scriptId = intent.getIntExtra("script_id", 0);
        Uri uri = intent.getData();
        if (scriptId != 0) {
            LiveData<Script> source = state.dao.observeScriptById(scriptId);
            source.observe(this, new ScriptLoadObserver(this, source));
        } else if (uri != null) {
            MutableLiveData<Script> loaded = new MutableLiveData<>();
            loaded.observe(this, new ScriptLoadObserver(this, loaded));
            repository.executors.executor.execute(
                    new FileLoadTask(repository, uri, new PermissionRequest(this), loaded));
        }
    }

    @Override
    public void onInsetsApplied(Insets insets) {
        findViewById(R.id.editor_root).setPadding(insets.left, insets.top, insets.right, 0);
    }

    /**
     * Follows the stored label ids of the saved script; null (not saved yet) follows nothing.
     */
    public void bindLabels(LiveData<List<Integer>> labels) {
        if (labels == null) return;
        labels.removeObservers(this);
        labels.observe(this, new StoredLabelsObserver(this));
    }

    /**
     * The labels button: the label chooser in pick mode, with the picked labels checked.
     */
    public void pickLabels(View view) {
        ChooserFragment.newInstance(new ArrayList<>(selected), true)
                .show(getSupportFragmentManager(), "choose_labels");
    }

    @Override
    public void saveSelection(HashSet ids) {
        selected.clear();
        selected.addAll(ids);
    }

    @Override
    public void onSelectionSaved() {
    }

    @Override
    public void onCreateLabelRequested() {
        CreateLabelDialog.newInstance(1, 0).show(getSupportFragmentManager(), "create_label");
    }

    @Override
    public void onLabelUpdated(Label label) {
    }

    /**
     * The save button: the text is stored in RichTextCodec's markup. SaveResultTask reports the
     * outcome.
     */
    public void saveScript(View view) {
        String title = titleInput.getText().toString().trim();
        String content = RichTextCodec.toMarkup(contentInput.getText());
        Script current = state.script;
        Script script;
        Runnable save;
        if (current == null || current.scriptId == 0) {
            script = new Script(title, content);
            save = new DispatchRunnable(repository, 1, script);
        } else {
            script = new Script(current.scriptId, title, content, new Date());
            save = new ExistenceCheckTask(repository, script);
            checkGroup = new CheckGroup(current.scriptId, stored);
            checkGroup.selected.addAll(selected);
        }
        AppExecutors.getInstance().executor.execute(new TitleCheckTask(state.dao, script, save));
    }
}

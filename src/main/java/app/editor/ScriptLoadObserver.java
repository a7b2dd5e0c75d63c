package app.editor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.script.store.Script;
import app.zalvalix.ui.RichTextCodec;

/**
 * Fills the editor once with a loaded script (a stored one or an imported file) and stops
 * observing. A null script (an import that failed) fills nothing.
 */
public final class ScriptLoadObserver implements Observer<Script> {
    public final EditorActivity activity;
    public final LiveData<Script> source;

    public ScriptLoadObserver(EditorActivity activity, LiveData<Script> source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public final void onChanged(Script script) {
        source.removeObserver(this);
        if (script == null) return;
        activity.titleInput.setText(script.title);
        activity.contentInput.setText(RichTextCodec.parseMarkup(script.content));
        if (script.scriptId != 0) {
            EditorState state = activity.state;
            state.script = script;
            state.labels = state.dao.observeLabelsForScript(script.scriptId);
            activity.bindLabels(state.labels);
        }
    }
}

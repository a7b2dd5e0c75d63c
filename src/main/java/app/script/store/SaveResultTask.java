/*
 * Runs on the main thread after a save attempt to bring the editor in line with the result. It
 * stores the script in the editor state, starts observing the script's labels once a real id
 * exists, and binds them. It then either records label 1 as selected and flushes a new CheckGroup
 * for the script, or flushes the existing group. Either way it shows a toast.
 */
package app.script.store;

import android.widget.Toast;

import app.editor.EditorActivity;
import app.editor.EditorState;
import app.ui.CheckGroup;

import com.bravovel.elegantteleprompter.paid.R;

public final class SaveResultTask implements Runnable {
  public final ScriptRepository repository;

  public final boolean saved;

  public final Script script;

  public SaveResultTask(ScriptRepository repository, boolean saved,
                        Script script) {
    this.repository = repository;
    this.saved = saved;
    this.script = script;
  }

  @Override
  public final void run() {
    EditorActivity activity = this.repository.activity;
    EditorState state = activity.state;
    Script script = this.script;

    state.script = script;
    if (state.labels == null) {
      final int scriptId = script.scriptId;
      // An id of 0 means no row exists yet, so labels stay null and a later run with a real id can
      // still set them.
      if (scriptId != 0) {
        state.labels = state.dao.observeLabelsForScript(scriptId);
      }
    }
    activity.bindLabels(activity.state.labels);

    if(saved) {
      activity.selected.add(1);
      CheckGroup checkGroup = new CheckGroup(script.scriptId, activity.stored);
      checkGroup.selected.addAll(activity.selected);
      checkGroup.flush();
      Toast.makeText(activity, activity.getString(R.string.saved_successfully),
              Toast.LENGTH_SHORT).show();
    } else {
      // Handle failure
      Toast.makeText(activity, activity.getString(R.string.save_failed),
              Toast.LENGTH_SHORT).show();
      activity.checkGroup.flush();
    }
  }
}

/*
 * Groups what the script save tasks share: the editor activity they update, the script DAO from
 * the database singleton, and the shared executors.
 */
package app.script.store;

import app.core.AppExecutors;
import app.editor.EditorActivity;

import com.bravovel.elegantteleprompter.data.AppDatabase;

public final class ScriptRepository {

  public final AppExecutors executors;

  public final EditorActivity activity;

  public final ScriptDao dao;

  public ScriptRepository(EditorActivity activity) {
    this.dao = AppDatabase.getInstance().scriptDao();
    this.activity = activity;
    executors = AppExecutors.getInstance();
  }
}

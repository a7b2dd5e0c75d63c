package app.script.store;

import com.bravovel.elegantteleprompter.data.AppDatabase;

import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.lifecycle.LiveData;
import kotlin.Unit;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads run through DbRunner with flags (true, false), writes with (false, true), and observed
 * queries go through the tracker with the tables that trigger a re-run.
 */
public final class ScriptDaoImpl extends ScriptDao {
  public final RoomDatabase database;

  public final EntityUpdateAdapter scriptDeleteAdapter;

  public final LabelInsertAdapter labelLinkInsertAdapter;

  public final ScriptLabelUpdateAdapter labelLinkUpdateAdapter;

  public final EntityDeleteAdapter labelInsertAdapter;

  public final ScriptInsertAdapter scriptInsertAdapter;

  public ScriptDaoImpl(AppDatabase database) {
    this.database = database;
    scriptInsertAdapter = new ScriptInsertAdapter();
    labelLinkInsertAdapter = new LabelInsertAdapter(1);
    labelInsertAdapter = new EntityDeleteAdapter(1);
    scriptDeleteAdapter = new EntityUpdateAdapter(1);
    labelLinkUpdateAdapter = new ScriptLabelUpdateAdapter();
  }

  // Let the transaction blocks run the base-class implementations.
  public static Long callInsertScriptAndLink(ScriptDaoImpl dao, Script script) {
    return dao.superInsertScriptAndLink(script);
  }

  /**
   * Hands back NoResult.INSTANCE so a void operation can still be run as a task that yields a
   * value.
   */
  public static Unit callReplaceAll(ScriptDaoImpl dao, ArrayList scripts, ArrayList labels) {
    dao.superReplaceAll(scripts, labels);
    return Unit.INSTANCE;
  }

  @Override
  public final void replaceAll(ArrayList scripts, ArrayList labels) {
    ScriptBulkSaveTask scripts0 = new ScriptBulkSaveTask(this, scripts, labels);

    DBUtil.performBlocking(database, false, true, scripts0);
  }

  @Override
  public final void deleteLabelLinks(ArrayList scripts) {
    ScriptRemoveTask insertTask = new ScriptRemoveTask(this, scripts);
    DBUtil.performBlocking(database, false, true, insertTask);
  }

  @Override
  public final void deleteScripts(ArrayList ids) {
    StringBuilder sb = new StringBuilder();
    sb.append("DELETE FROM scripts WHERE _id in (");
    // Emits one placeholder per id, so ScriptDeleteTask can bind the ids in list order.
    StringUtil.appendPlaceholders(sb, ids.size());
    sb.append(")");
    String sql = sb.toString();
    ScriptDeleteTask task = new ScriptDeleteTask(sql, ids);
    DBUtil.performBlocking(database, false, true, task);
  }

  @Override
  public final List<Script> getAllScripts() {
    ScriptListCallable data = new ScriptListCallable(0);
    return (List) DBUtil.performBlocking(database, true, false, data);
  }

  @Override
  public final Map<Integer, List<Integer>> getLabelIdsByScriptIds(List<Integer> scriptIds) {
    StringBuilder sb = new StringBuilder();
    sb.append("SELECT script_id, label_id FROM scripts_labels WHERE script_id IN (");
    // A null list still gets one placeholder. ScriptLabelsMapQuery2 binds it to NULL, and IN
    // (NULL) matches no row.
    int size = 1;
    if (scriptIds == null) {
      size = 1;
    } else {
      size = scriptIds.size();
    }
    StringUtil.appendPlaceholders(sb, size);
    sb.append(")");
    String sql = sb.toString();
    ScriptLabelsMapQuery2 insertTask = new ScriptLabelsMapQuery2(sql, scriptIds);
    return(Map) DBUtil.performBlocking(database, true, false, insertTask);
  }

  @Override
  public final List<String> getScriptTitles(int scriptId) {
    ScriptTitlesQuery data = new ScriptTitlesQuery(scriptId);
    return (List) DBUtil.performBlocking(database, true, false, data);
  }

  @Override
  public final long insertScriptAndLink(Script script) {
    ScriptFetchTask scripts0 = new ScriptFetchTask(this, script);
    return (Long) DBUtil.performBlocking(database, false, true, scripts0);
  }

  @Override
  public final void insertScripts(ArrayList scripts) {
    final ScriptLabelTask task = new ScriptLabelTask(this, 0, scripts);
    DBUtil.performBlocking(database, false, true, task);
  }

  @Override
  public final void insertLabelLink(ScriptLabelLink scriptLabelLink) {
    ScriptLabelInsertTask networkServiceTask = new ScriptLabelInsertTask(this, scriptLabelLink);
    DBUtil.performBlocking(database, false, true, networkServiceTask);
  }

  @Override
  public final long insertScript(Script script) {
    ScriptQueryTask networkServiceTask = new ScriptQueryTask(this, script);
    return (Long) DBUtil.performBlocking(database, false, true, networkServiceTask);
  }

  @Override
  public final LiveData observeAllScripts() {
    // Lists only the scripts table, so changes to label links do not trigger a re-run.
    return database.getInvalidationTracker().createLiveData(new String[] {"scripts"}, false,
            new ScriptListByTimeQuery());
  }

  @Override
  public final LiveData observeScriptsByLabel(int labelId) {
    // Lists scripts_labels as well, so linking or unlinking a script refreshes the result and not
    // only edits to scripts.
    return database.getInvalidationTracker().createLiveData(new String[] {"scripts", "scripts_labels"}, false,
            new ScriptsByLabelQuery(labelId));
  }

  @Override
  public final LiveData observeLabels() {
    // A change to either listed table produces a new result.
    return database.getInvalidationTracker().createLiveData(new String[] {"scripts_labels", "labels"}, false,
            new ScriptLabelsMapQuery());
  }
  @Override
  public final LiveData observeScriptById(int scriptId) {
    return database.getInvalidationTracker().createLiveData(new String[]{"scripts"}, false,
            new ScriptByIdQuery(scriptId));
  }

  @Override
  public final LiveData observeLabelsForScript(int scriptId) {
    return database.getInvalidationTracker().createLiveData(new String[]{"labels", "scripts_labels"}, false,
            new ScriptLabelIdsQuery(scriptId));
  }

  @Override
  public final void renameLabel(int labelId, String name) {
    ScriptTitleUpdateQuery query0 = new ScriptTitleUpdateQuery(labelId, name);
    DBUtil.performBlocking(database, false, true, query0);
  }

  @Override
  public final LiveData observeFilteredScripts(int labelId, String query) {
    return database.getInvalidationTracker().createLiveData(new String[] {"scripts", "scripts_labels"}, false,
            new ScriptSearchQuery(labelId, query));
  }

  @Override
  public final int updateScript(Script script) {
    ScriptInsertCallable insertCallable = new ScriptInsertCallable(this, script);
    // The count of updated rows; ExistenceCheckTask treats any value above zero as a successful
    // save.
    return (Integer) DBUtil.performBlocking(database, false, true, insertCallable);
  }

  @Override
  public final int updateAllScripts(ArrayList scripts) {
    final ScriptLabelsReplaceCallable labelsCallable = new ScriptLabelsReplaceCallable(this, scripts);
    return (Integer) DBUtil.performBlocking(database, false, true, labelsCallable);
  }

  /**
   * These private bridges let the static helpers reach the ScriptDao defaults, because a task
   * object cannot call super on this class.
   */
  private long superInsertScriptAndLink(Script script) {
    return super.insertScriptAndLink(script);
  }

  private void superReplaceAll(ArrayList scripts, ArrayList labels) {
    super.replaceAll(scripts, labels);
  }
}

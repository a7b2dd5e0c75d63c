/*
 * Implements ScriptDao against a Room database. Each operation is wrapped in a small task object
 * and run through DBUtil.performBlocking, or, for observed queries, through the invalidation
 * tracker's createLiveData. The composite operations reach the base-class logic through static
 * helpers and private super-call methods. Because of virtual dispatch, the steps inside those
 * composites still go through this class's overrides. The adapters built in the constructor are
 * shared fields that the task objects use.
 */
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
 * Reads run through performBlocking with flags (true, false), writes with (false, true), and observed
 * queries go through the tracker with the tables that trigger a re-run.
 */
public final class ScriptDaoImpl extends ScriptDao {
  public final RoomDatabase database;

  public final EntityUpdateAdapter scriptUpdateAdapter;

  public final LabelOrLinkInsertAdapter labelLinkInsertAdapter;

  public final ScriptLabelUpdateAdapter labelLinkUpdateAdapter;

  public final EntityDeleteAdapter labelLinkDeleteAdapter;

  public final ScriptInsertAdapter scriptInsertAdapter;

  public ScriptDaoImpl(AppDatabase database) {
    this.database = database;
    scriptInsertAdapter = new ScriptInsertAdapter();
    labelLinkInsertAdapter = new LabelOrLinkInsertAdapter(1);
    labelLinkDeleteAdapter = new EntityDeleteAdapter(1);
    scriptUpdateAdapter = new EntityUpdateAdapter(1);
    labelLinkUpdateAdapter = new ScriptLabelUpdateAdapter();
  }

  // Let the transaction blocks run the base-class implementations.
  public static Long callInsertScriptAndLink(ScriptDaoImpl dao, Script script) {
    return dao.superInsertScriptAndLink(script);
  }

  /**
   * Hands back Unit.INSTANCE so a void operation can still be run as a task that yields a
   * value.
   */
  public static Unit callReplaceLinks(ScriptDaoImpl dao, ArrayList removed, ArrayList added) {
    dao.superReplaceLinks(removed, added);
    return Unit.INSTANCE;
  }

  @Override
  public final void replaceLinks(ArrayList removed, ArrayList added) {
    // Only the task object is handed to performBlocking; the removed and added lists travel with
    // it together with this DAO.
    DBUtil.performBlocking(database, false, true, new ScriptBulkSaveTask(this, removed, added));
  }

  @Override
  public final void deleteLabelLinks(ArrayList links) {
    DBUtil.performBlocking(database, false, true, new LabelLinksDeleteTask(this, links));
  }

  @Override
  public final void deleteScripts(ArrayList ids) {
    // Builds one placeholder per id. For example, three ids give DELETE FROM scripts WHERE _id in
    // (?,?,?), and ScriptDeleteTask binds the ids in list order starting at index 1.
    StringBuilder sb = new StringBuilder();
    sb.append("DELETE FROM scripts WHERE _id in (");
    StringUtil.appendPlaceholders(sb, ids.size());
    sb.append(")");
    DBUtil.performBlocking(database, false, true, new ScriptDeleteTask(sb.toString(), ids));
  }

  @Override
  public final List<Script> getAllScripts() {
    return (List) DBUtil.performBlocking(database, true, false, new ScriptListCallable(0));
  }

  @Override
  public final Map<Integer, List<Integer>> getLabelIdsByScriptIds(List<Integer> scriptIds) {
    StringBuilder sb = new StringBuilder();
    sb.append("SELECT script_id, label_id FROM scripts_labels WHERE script_id IN (");
    // A null list still gets one placeholder. ScriptLabelIdsMapQuery binds it to NULL, and IN
    // (NULL) matches no row.
    int size = 1;
    if (scriptIds == null) {
      size = 1;
    } else {
      // Otherwise there is one placeholder per id, so the placeholder count matches the number of
      // values ScriptLabelIdsMapQuery binds.
      size = scriptIds.size();
    }
    StringUtil.appendPlaceholders(sb, size);
    sb.append(")");
    // The result is an insertion-ordered map from each script id to its label ids.
    return (Map) DBUtil.performBlocking(database, true, false, new ScriptLabelIdsMapQuery(sb.toString(), scriptIds));
  }

  @Override
  public final List<String> getScriptTitles(int excludedId) {
    return (List) DBUtil.performBlocking(database, true, false, new ScriptTitlesQuery(excludedId));
  }

  @Override
  public final long insertScriptAndLink(Script script) {
    return (Long) DBUtil.performBlocking(database, false, true, new ScriptInsertAndLinkTask(this, script));
  }

  @Override
  public final void insertLabelLinks(ArrayList links) {
    DBUtil.performBlocking(database, false, true, new ScriptLabelTask(this, 0, links));
  }

  @Override
  public final void insertLabelLink(ScriptLabelLink scriptLabelLink) {
    DBUtil.performBlocking(database, false, true, new ScriptLabelInsertTask(this, scriptLabelLink));
  }

  @Override
  public final long insertScript(Script script) {
    return (Long) DBUtil.performBlocking(database, false, true, new ScriptInsertTask(this, script));
  }

  @Override
  public final LiveData observeAllScripts() {
    // Re-runs whenever the scripts table changes; the false argument tells the tracker not to run
    // the query inside a transaction.
    return database.getInvalidationTracker().createLiveData(new String[] {"scripts"}, false,
            new ScriptListByTimeQuery());
  }

  @Override
  public final LiveData observeScriptsByLabel(int labelId) {
    // Watches both the scripts table and the link table, because a script edit or a change in
    // label assignment can each alter the result.
    return database.getInvalidationTracker().createLiveData(new String[] {"scripts", "scripts_labels"}, false,
            new ScriptsByLabelQuery(labelId));
  }

  @Override
  public final LiveData observeLabels() {
    // Watches the link and label tables but not scripts, so script-only edits do not re-run this
    // query.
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
    // Re-runs when labels or links change, which keeps the editor's label view current for this
    // one script.
    return database.getInvalidationTracker().createLiveData(new String[]{"labels", "scripts_labels"}, false,
            new ScriptLabelIdsQuery(scriptId));
  }

  @Override
  public final void renameScript(int scriptId, String title) {
    DBUtil.performBlocking(database, false, true, new ScriptTitleUpdateQuery(scriptId, title));
  }

  @Override
  public final LiveData observeFilteredScripts(int labelId, String query) {
    return database.getInvalidationTracker().createLiveData(new String[] {"scripts", "scripts_labels"}, false,
            new ScriptSearchQuery(labelId, query));
  }

  @Override
  public final int updateScript(Script script) {
    // Returns the row count from ScriptUpdateCallable; ExistenceCheckTask treats any positive
    // value as a successful save.
    return (Integer) DBUtil.performBlocking(database, false, true, new ScriptUpdateCallable(this, script));
  }

  @Override
  public final int updateLabelLinks(ArrayList links) {
    // Returns the count produced by the replace callable as a plain int.
    return (Integer) DBUtil.performBlocking(database, false, true, new ScriptLabelsReplaceCallable(this, links));
  }

  private long superInsertScriptAndLink(Script script) {
    // Runs the base-class composition. Its insertScript and insertLabelLink calls still dispatch
    // to this class's overrides, so each step again passes through performBlocking.
    return super.insertScriptAndLink(script);
  }

  private void superReplaceLinks(ArrayList removed, ArrayList added) {
    // Runs the base-class delete-then-insert sequence. Its deleteLabelLinks and insertLabelLinks
    // calls dispatch to the overrides in this class.
    super.replaceLinks(removed, added);
  }
}

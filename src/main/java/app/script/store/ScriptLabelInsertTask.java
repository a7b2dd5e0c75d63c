package app.script.store;

import func.Callback;
import sqlite.DbConnection;
import sqlite.DbStatement;
import sqlutil.StatementUtil;

public final class ScriptLabelInsertTask implements Callback
{
  public final ScriptDaoImpl dao;

  public final ScriptLabelLink link;

  public ScriptLabelInsertTask(ScriptDaoImpl scriptDaoImpl,
                               ScriptLabelLink link) {
    this.dao = scriptDaoImpl;
    this.link = link;
  }

  @Override
  public final Object call(Object obj) {
    ScriptLabelLink link = this.link;

    final ScriptDaoImpl _dao = dao;
    DbConnection _db = (DbConnection) obj;

    LabelInsertAdapter _insertAdapter = _dao.labelLinkInsertAdapter;

    // With OR ABORT, a constraint conflict throws and undoes this statement instead of being
    // ignored or replacing a row.
    final DbStatement _stmt = _db.prepare("INSERT OR ABORT INTO `scripts_labels` (`label_id`,`script_id`,`script_order`) VALUES (?,?,?)");

    Throwable th = null;
    try {
      _insertAdapter.b(_stmt, link);
      _stmt.step();
    }

    catch (Throwable throwable) {
      // The failure is kept so that closeFinally can close the statement without hiding it, and it
      // is then rethrown.
      th = throwable;
      throw throwable;
    }

    finally {
      StatementUtil.closeFinally(_stmt, th);
    }

    // Returns null; the new row id is not reported.
    return null;
  }
}

package app.script.store;

import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;

public final class ScriptLabelInsertTask implements Function1
{
  public final ScriptDaoImpl dao;

  public final ScriptLabelLink link;

  public ScriptLabelInsertTask(ScriptDaoImpl scriptDaoImpl,
                               ScriptLabelLink link) {
    this.dao = scriptDaoImpl;
    this.link = link;
  }

  @Override
  public final Object invoke(Object obj) {
    ScriptLabelLink link = this.link;

    final ScriptDaoImpl _dao = dao;
    SQLiteConnection _db = (SQLiteConnection) obj;

    LabelInsertAdapter _insertAdapter = _dao.labelLinkInsertAdapter;

    // With OR ABORT, a constraint conflict throws and undoes this statement instead of being
    // ignored or replacing a row.
    _insertAdapter.insert(_db, link);

    // Returns null; the new row id is not reported.
    return null;
  }
}

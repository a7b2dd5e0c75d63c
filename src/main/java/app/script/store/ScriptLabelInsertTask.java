/*
 * Inserts one script-label link on the connection passed to invoke, using the DAO's shared link
 * insert adapter. It returns null because the caller needs no result.
 */
package app.script.store;

import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;

public final class ScriptLabelInsertTask implements Function1
{
  public final ScriptDaoImpl dao;

  public final ScriptLabelLink link;

  public ScriptLabelInsertTask(ScriptDaoImpl dao,
                               ScriptLabelLink link) {
    this.dao = dao;
    this.link = link;
  }

  @Override
  public final Object invoke(Object obj) {
    dao.labelLinkInsertAdapter.insert((SQLiteConnection) obj, link);

    return null;
  }
}

/*
 * Runs a prepared delete statement on a SQLite connection. Each id in the list is bound to
 * consecutive placeholders starting at 1, and null ids are bound as NULL. The SQL must contain
 * exactly as many placeholders as the list has ids, which the DAO builds to match.
 */
package app.script.store;

import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

public final class ScriptDeleteTask
        implements Function1
{
  public final String sql;

  public final ArrayList ids;

  public ScriptDeleteTask(String sql, ArrayList ids) {
    this.sql = sql;
    this.ids = ids;
  }

  @Override
  public final Object invoke(Object obj) {
    try {
      String sql = this.sql;

      SQLiteConnection _db = (SQLiteConnection) obj;
      final SQLiteStatement _stmt = _db.prepare(sql);
      try {

        int _argIndex = 1;
        for (Integer _item : (ArrayList<Integer>) ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);

          }
          else {
            _stmt.bindLong(_argIndex, _item);
          }
          ++_argIndex;
        }
        _stmt.step();
      }

      finally {
        // Closing in finally releases the statement even when binding or stepping throws.
        _stmt.close();
      }
      return null;
    }


    catch(Throwable failthrow) {
      throw rethrowUnchecked(failthrow);
    }
  }

  /**
   * Rethrows any throwable unchanged, checked or not, by casting it to an unchecked type
   * parameter. The RuntimeException return type only exists so callers can write throw.
   */
  public static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
    throw (T) throwable;
  }
}

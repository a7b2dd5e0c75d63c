/*
 * Runs the script-to-label query built by the DAO and groups its rows into a LinkedHashMap from
 * script id to a list of label ids. The map keeps the order in which each script id first appears.
 * A null id list binds a single NULL, which matches the lone placeholder the DAO adds in that
 * case. A row whose label id is NULL still creates the script's entry but adds nothing to its
 * list.
 */
package app.script.store;

import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class ScriptLabelIdsMapQuery
        implements Function1 {
  public final String sql;
  public final List ids;

  public ScriptLabelIdsMapQuery(String sql, List ids) {
      this.sql = sql;
      this.ids = ids;
  }

  @Override
  public final Object invoke(Object obj) {
    try {
      final String _sql = sql;

      final SQLiteConnection _db = (SQLiteConnection) obj;
      final SQLiteStatement _stmt = _db.prepare(_sql);
      LinkedHashMap _collectionMap;
      try {
        int _argIndex = 1;
        List _inputValue = ids;
        if (_inputValue == null) {
          _stmt.bindNull(1);

        }
        else {
          for (Integer _item : (List<Integer>) _inputValue) {

            if (_item == null) {
              _stmt.bindNull(_argIndex);

            }
            else {
              _stmt.bindLong(_argIndex, _item);
            }
            ++_argIndex;
          }
        }
        final int _cursorIndexOfScriptId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "script_id");
        final int _cursorIndexOfLabelId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label_id");
        _collectionMap = new LinkedHashMap<>();
        while (_stmt.step()) {
          final Integer _tmpKey =
                  _stmt.isNull(_cursorIndexOfScriptId) ? null : (int)_stmt.getLong(_cursorIndexOfScriptId);

          final List labelIds;
          // For example, rows (5,1), (5,2) and (7,3) produce {5=[1,2], 7=[3]}, and a null script
          // id becomes a null map key.
          if (_collectionMap.containsKey(_tmpKey)) {
            labelIds = (List) _collectionMap.get(_tmpKey);
          }
          else {
            labelIds = new ArrayList<>();

            _collectionMap.put(_tmpKey, labelIds);
          }
          // A NULL label still leaves an empty list for a script that has no other labels.
          if (!_stmt.isNull(_cursorIndexOfLabelId)) {
            labelIds.add(_stmt.isNull(_cursorIndexOfLabelId) ? null : (int) _stmt.getLong(_cursorIndexOfLabelId));

          }
        }
      }
      finally {
        _stmt.close();
      }
      return _collectionMap;
    }

    catch(Throwable failthrow) {
      throw rethrowUnchecked(failthrow);
    }
  }

  /**
   * Lets checked exceptions from the connection escape invoke without being wrapped.
   */
  public static <T extends Throwable> RuntimeException rethrowUnchecked(
    Throwable throwable) throws T {
    throw (T) throwable;
  }
}

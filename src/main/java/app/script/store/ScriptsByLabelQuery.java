/*
 * Loads every script linked to one label, joined with the link table so each row carries its
 * script_order. The scripts come back as OrderedScript objects sorted by timestamp. Title, content
 * and timestamp map NULL columns to null, and the timestamp is converted from a long through
 * DateConverter. The script_order and _id columns are read as longs and narrowed to int with no
 * null check.
 */
package app.script.store;

import dbutil.DateConverter;
import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import java.util.ArrayList;

public final class ScriptsByLabelQuery implements Function1
{
  public final int labelId;

  public ScriptsByLabelQuery(int labelId) {
    this.labelId = labelId;
  }

  @Override
  public final Object invoke(Object obj) {
    try {
      int labelId = this.labelId;
      SQLiteConnection db = (SQLiteConnection) obj;

      // Join the bridge table to filter by label and read each script's order
      String query = "SELECT scripts.*, scripts_labels.script_order FROM scripts "
          + "JOIN scripts_labels ON scripts_labels.script_id = scripts._id "
          + "WHERE scripts_labels.label_id = ? "
          + "ORDER BY timestamp";

      SQLiteStatement _stmt = db.prepare(query);
      ArrayList _result;
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, labelId);

        // Column indices are looked up by name once before the loop; a missing column throws here
        // rather than letting the loop read the wrong slot.
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _cursorIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
        final int _cursorIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _cursorIndexOfScriptOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "script_order");
        _result = new ArrayList<>();
        while (_stmt.step()) {
          // Create the OrderedScript with the fetched order data
          String title;
          if (_stmt.isNull(_cursorIndexOfTitle)) {
            title = null;
          } else {
            title = _stmt.getText(_cursorIndexOfTitle);
          }
          String content;
          if (_stmt.isNull(_cursorIndexOfContent)) {
            content = null;
          } else {
            content = _stmt.getText(_cursorIndexOfContent);
          }
          final Long _tmp;
          if (_stmt.isNull(_cursorIndexOfTimestamp)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_cursorIndexOfTimestamp);
          }

          final int order;
          order = (int) _stmt.getLong(_cursorIndexOfScriptOrder);


          // Each row becomes a new OrderedScript, and the four-argument Script constructor marks
          // it as saved.
          _result.add(new OrderedScript((int) _stmt.getLong(_cursorIndexOfId), title, content, DateConverter.toDate(_tmp), order));
        }
      }
      finally {
        // Closing in finally releases the statement even if reading a row throws.
        _stmt.close();
      }
      return _result;

    }

    catch (Throwable failthrow) {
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

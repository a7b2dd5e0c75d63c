/*
 * Loads every script_settings row as a list of DisplaySettings when invoked with an open
 * SQLiteConnection, and closes the statement in a finally block on every call. Columns map onto
 * constructor arguments by position: lineSpacing, step, textSize, width and focus become the
 * second to sixth arguments, and scriptID is set afterwards on cachedId. Throwables raised while
 * preparing or reading pass out unwrapped through sneakyThrow.
 */
package app.script.store;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

final public class AllSettingsQuery implements Function1 {
    public AllSettingsQuery() {
    }
    @Override
    public Object invoke(final Object input) {
        try {
            final String _sql = "SELECT * FROM script_settings";
            final SQLiteConnection _connection = (SQLiteConnection) input;
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // Indexes are resolved by column name before the first step; getColumnIndexOrThrow
                // fails at once if the table lacks any of these seven columns.
                int _columnIndexOf_id = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                int _columnIndexOffontSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lineSpacing");
                int _columnIndexOfscrollSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "step");
                int _columnIndexOftextColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "textSize");
                int _columnIndexOfbackgroundColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "width");
                int _columnIndexOfmargin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "focus");
                int _columnIndexOfcachedId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scriptID");
                final ArrayList<DisplaySettings> _result = new ArrayList<DisplaySettings>();
                while (_stmt.step()) {
                    final DisplaySettings _item;
                    final int _tmpId;
                    // Each INTEGER column is read as a long and cast to int, so values beyond the
                    // int range wrap.
                    _tmpId = (int)(_stmt.getLong(_columnIndexOf_id));
                    final int _tmpFontSize;
                    _tmpFontSize = (int)(_stmt.getLong(_columnIndexOffontSize));
                    final int _tmpScrollSpeed;
                    _tmpScrollSpeed = (int)(_stmt.getLong(_columnIndexOfscrollSpeed));
                    final int _tmpTextColor;
                    _tmpTextColor = (int)(_stmt.getLong(_columnIndexOftextColor));
                    final int _tmpBackgroundColor;
                    _tmpBackgroundColor = (int)(_stmt.getLong(_columnIndexOfbackgroundColor));
                    final int _tmpMargin;
                    _tmpMargin = (int)(_stmt.getLong(_columnIndexOfmargin));
                    // The six non-null columns go through the constructor; scriptID is set after
                    // it because it needs a null check first.
                    _item = new DisplaySettings(_tmpId, _tmpFontSize, _tmpScrollSpeed, _tmpTextColor, _tmpBackgroundColor, _tmpMargin);
                    final Integer _tmpCachedId;
                    // A NULL scriptID stays null rather than becoming 0, so a settings row with no
                    // script can be told apart from one tied to script 0.
                    if (_stmt.isNull(_columnIndexOfcachedId)) _tmpCachedId = null;
                    else _tmpCachedId = (int)(_stmt.getLong(_columnIndexOfcachedId));
                    _item.cachedId = _tmpCachedId;
                    _result.add(_item);
                }
                // A table with no rows gives an empty list.
                return _result;
            } finally {
                _stmt.close();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception from close() without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Looks up the display settings tied to one script and returns a DisplaySettings, or null when the
 * script has none. It binds scriptId, resolves column positions by name, steps at most once and
 * maps the row with the same column-to-argument order as the full-table query. The statement is
 * closed in a finally block.
 */
package app.script.store;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

final public class SettingsByScriptQuery implements Function1 {
    final public int scriptId;
    public SettingsByScriptQuery(final int scriptId) {
        this.scriptId = scriptId;
    }
    @Override
    public Object invoke(final Object input) {
        try {
            final String _sql = "SELECT * FROM script_settings WHERE scriptID = ?";
            final SQLiteConnection _connection = (SQLiteConnection) input;
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // The parameter is bound before the first step, since stepping runs the query with
                // the bound value.
                _stmt.bindLong(_argIndex, scriptId);
                int _columnIndexOf_id = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                int _columnIndexOffontSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lineSpacing");
                int _columnIndexOfscrollSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "step");
                int _columnIndexOftextColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "textSize");
                int _columnIndexOfbackgroundColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "width");
                int _columnIndexOfmargin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "focus");
                int _columnIndexOfcachedId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scriptID");
                final DisplaySettings _result;
                // Only the first row is read; the unique index on scriptID lets at most one row
                // match a non-null id.
                if (_stmt.step()) {
                    final int _tmpId;
                    // Each value is narrowed from long to int, which drops its high 32 bits.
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
                    // lineSpacing, step, textSize, width and focus fill the constructor's second
                    // to sixth arguments in that order.
                    _result = new DisplaySettings(_tmpId, _tmpFontSize, _tmpScrollSpeed, _tmpTextColor, _tmpBackgroundColor, _tmpMargin);
                    final Integer _tmpCachedId;
                    // scriptID is nullable, so it is checked before reading; when a row matched,
                    // it equals the bound scriptId.
                    if (_stmt.isNull(_columnIndexOfcachedId)) _tmpCachedId = null;
                    else _tmpCachedId = (int)(_stmt.getLong(_columnIndexOfcachedId));
                    _result.cachedId = _tmpCachedId;
                } else {
                    // No matching row gives null rather than an exception, so callers must handle
                    // a script that has no settings.
                    _result = null;
                }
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

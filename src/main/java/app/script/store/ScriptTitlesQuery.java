/*
 * Lists the titles of all scripts except the one whose _id equals excludedId, in whatever order
 * SQLite returns them. The statement is prepared, bound, stepped and closed within invoke, and
 * throwables pass out unwrapped.
 */
package app.script.store;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

final public class ScriptTitlesQuery implements Function1 {
    final public int excludedId;
    public ScriptTitlesQuery(final int excludedId) {
        this.excludedId = excludedId;
    }
    @Override
    public Object invoke(final Object input) {
        try {
            final String _sql = "SELECT title FROM scripts WHERE _id != ?";
            final SQLiteConnection _connection = (SQLiteConnection) input;
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // The id is bound as a parameter, so the SQL text is the same for every
                // excludedId; an id that matches no row returns every title.
                _stmt.bindLong(_argIndex, excludedId);
                final ArrayList<String> _result = new ArrayList<String>();
                while (_stmt.step()) {
                    final String _item;
                    // The query selects a single column, so index 0 is title.
                    if (_stmt.isNull(0)) {
                        _item = null;
                    } else {
                        _item = _stmt.getText(0);
                    }
                    _result.add(_item);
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

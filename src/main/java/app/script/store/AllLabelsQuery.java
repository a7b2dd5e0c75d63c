/*
 * Reads every row of the labels table into a list of Label objects when invoked with an open
 * SQLiteConnection. The statement is prepared, stepped row by row and closed in a finally block,
 * whether mapping succeeds or throws. Any throwable, checked or not, leaves invoke unchanged
 * through sneakyThrow.
 */
package app.script.store;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

final public class AllLabelsQuery implements Function1 {
    public AllLabelsQuery() {
    }
    @Override
    public Object invoke(final Object input) {
        try {
            final String _sql = "SELECT * FROM labels";
            final SQLiteConnection _connection = (SQLiteConnection) input;
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // Column positions are looked up by name once, before stepping, so SELECT * works
                // whatever order the table's columns are in; a missing column throws here.
                int _columnIndexOf_id = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                int _columnIndexOfname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                int _columnIndexOfcolor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
                final ArrayList<Label> _result = new ArrayList<Label>();
                while (_stmt.step()) {
                    final Label _item;
                    final int _tmp_id;
                    // The id is read as a long and narrowed to int, which keeps only its low 32
                    // bits.
                    _tmp_id = (int)(_stmt.getLong(_columnIndexOf_id));
                    final String _tmpName;
                    if (_stmt.isNull(_columnIndexOfname)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfname);
                    }
                    final int _tmpColor;
                    _tmpColor = (int)(_stmt.getLong(_columnIndexOfcolor));
                    // The constructor takes name before id, unlike the column order.
                    _item = new Label(_tmpName, _tmp_id, _tmpColor);
                    _result.add(_item);
                }
                // An empty table yields an empty list, never null.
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

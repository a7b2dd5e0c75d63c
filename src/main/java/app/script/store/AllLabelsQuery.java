package app.script.store;

import java.util.ArrayList;

/**
 * Reads every label; an empty table yields an empty list, never null.
 */
final public class AllLabelsQuery implements r8.l_2 {
    public AllLabelsQuery() {
    }
    @Override
    public Object j(final Object input) {
        try {
            final String _sql = "SELECT * FROM labels";
            final f2.b_2 _connection = (f2.b_2) input;
            final f2.d_2 _stmt = _connection.e0(_sql);
            try {
                int _columnIndexOf_id = c2.h_2.f(_stmt, "_id");
                int _columnIndexOfname = c2.h_2.f(_stmt, "name");
                int _columnIndexOfcolor = c2.h_2.f(_stmt, "color");
                final ArrayList<Label> _result = new ArrayList<Label>();
                while (_stmt.Y()) {
                    final Label _item;
                    final int _tmp_id;
                    // Ids and colors are narrowed from long to int; a color stored as a negative
                    // int comes back unchanged.
                    _tmp_id = (int)(_stmt.getLong(_columnIndexOf_id));
                    final String _tmpName;
                    if (_stmt.isNull(_columnIndexOfname)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _stmt.n(_columnIndexOfname);
                    }
                    final int _tmpColor;
                    _tmpColor = (int)(_stmt.getLong(_columnIndexOfcolor));
                    // The constructor takes name first, then id and color, unlike the column
                    // order.
                    _item = new Label(_tmpName, _tmp_id, _tmpColor);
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

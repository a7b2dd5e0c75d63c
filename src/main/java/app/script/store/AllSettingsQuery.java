package app.script.store;

import java.util.ArrayList;

/**
 * Reads every settings row; an empty table yields an empty list, never null.
 */
final public class AllSettingsQuery implements r8.l_2 {
    public AllSettingsQuery() {
    }
    @Override
    public Object j(final Object input) {
        try {
            final String _sql = "SELECT * FROM script_settings";
            final f2.b_2 _connection = (f2.b_2) input;
            final f2.d_2 _stmt = _connection.e0(_sql);
            try {
                // Indices are looked up once before the loop and reused for every row.
                int _columnIndexOf_id = c2.h_2.f(_stmt, "_id");
                // lineSpacing fills the second constructor argument; this mapping matches
                // SettingsByScriptQuery and must change with it.
                int _columnIndexOffontSize = c2.h_2.f(_stmt, "lineSpacing");
                int _columnIndexOfscrollSpeed = c2.h_2.f(_stmt, "step");
                int _columnIndexOftextColor = c2.h_2.f(_stmt, "textSize");
                int _columnIndexOfbackgroundColor = c2.h_2.f(_stmt, "width");
                int _columnIndexOfmargin = c2.h_2.f(_stmt, "focus");
                int _columnIndexOfcachedId = c2.h_2.f(_stmt, "scriptID");
                final ArrayList<DisplaySettings> _result = new ArrayList<DisplaySettings>();
                while (_stmt.Y()) {
                    final DisplaySettings _item;
                    final int _tmpId;
                    // Each long is narrowed to int; out-of-range values wrap.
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
                    _item = new DisplaySettings(_tmpId, _tmpFontSize, _tmpScrollSpeed, _tmpTextColor, _tmpBackgroundColor, _tmpMargin);
                    final Integer _tmpCachedId;
                    // A null scriptID is kept as a null cachedId, not 0, so unlinked settings stay
                    // distinguishable.
                    if (_stmt.isNull(_columnIndexOfcachedId)) _tmpCachedId = null;
                    else _tmpCachedId = (int)(_stmt.getLong(_columnIndexOfcachedId));
                    _item.cachedId = _tmpCachedId;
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

/*
 * Binds a DisplaySettings to the seven placeholders of its INSERT, in the same order as the column
 * list in createQuery.
 */
package app.script.store;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

final public class ScriptSettingsInsertAdapter extends EntityInsertAdapter {
    public ScriptSettingsInsertAdapter() {
        super();
    }
    @Override
    public void bind(final SQLiteStatement statement, final Object entity) {
        DisplaySettings s = (DisplaySettings) entity;
        statement.bindLong(1, s.rowId);
        statement.bindLong(2, s.fontSize);
        statement.bindLong(3, s.scrollSpeed);
        statement.bindLong(4, s.textColor);
        statement.bindLong(5, s.backgroundColor);
        statement.bindLong(6, s.margin);
        Integer id = s.cachedId;
        // A null cachedId is stored as SQL NULL, which leaves the settings row tied to no script.
        if (id == null) {
            statement.bindNull(7);
        }  else {
            statement.bindLong(7, id);
        }
    }
    @Override
    public String createQuery() {
        // nullif(?, 0) turns a rowId of 0 into NULL so SQLite assigns a fresh _id: rowId 0 gets
        // the next key, while rowId 5 is stored as 5 and aborts if row 5 already exists.
        return "INSERT OR ABORT INTO `script_settings` (`_id`,`lineSpacing`,`step`,`textSize`,`width`,`focus`,`scriptID`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }
}

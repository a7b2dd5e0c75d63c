/*
 * Gives Room the UPDATE text and the per-entity binding for one DisplaySettings row of
 * script_settings.
 */
package app.script.store;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

/**
 * Binds one DisplaySettings for an UPDATE of script_settings. The eight values are bound in the
 * order of the placeholders in createQuery().
 */
public final class ScriptSettingsUpdateAdapter
extends EntityDeleteOrUpdateAdapter {
    public ScriptSettingsUpdateAdapter() {
        super();
    }

    @Override
    public final void bind(SQLiteStatement statement, Object object) {
        // rowId fills both the first SET placeholder and the WHERE key at index 8, so the row
        // keeps its _id.
        statement.bindLong(1, ((DisplaySettings)object).rowId);
        // These int fields are widened to long for bindLong.
        statement.bindLong(2, ((DisplaySettings)object).fontSize);
        statement.bindLong(3, ((DisplaySettings)object).scrollSpeed);
        statement.bindLong(4, ((DisplaySettings)object).textColor);
        statement.bindLong(5, ((DisplaySettings)object).backgroundColor);
        statement.bindLong(6, ((DisplaySettings)object).margin);
        // A null cachedId binds NULL to the seventh placeholder, the scriptID column; otherwise
        // its int value is bound.
        if (((DisplaySettings)object).cachedId == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, ((DisplaySettings)object).cachedId.intValue());
        }
        statement.bindLong(8, ((DisplaySettings)object).rowId);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `script_settings` SET `_id` = ?,`lineSpacing` = ?,`step` = ?,`textSize` = ?,`width` = ?,`focus` = ?,`scriptID` = ? WHERE `_id` = ?";
    }
}

/*
 * Deletes a script_settings row by primary key, binding the entity's rowId to the single
 * placeholder; no other field is read, so only rowId needs to be set.
 */
package app.script.store;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

final public class ScriptSettingsDeleteAdapter extends EntityDeleteOrUpdateAdapter {
    public ScriptSettingsDeleteAdapter() {
        super();
    }
    @Override
    public void bind(final SQLiteStatement statement, final Object entity) {
        DisplaySettings s = (DisplaySettings) entity;
        statement.bindLong(1, s.rowId);
    }
    @Override
    public String createQuery() {
        return "DELETE FROM `script_settings` WHERE `_id` = ?";
    }
}

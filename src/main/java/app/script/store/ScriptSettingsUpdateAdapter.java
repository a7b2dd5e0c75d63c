package app.script.store;

/**
 * Binds one DisplaySettings for an UPDATE of script_settings. The eight values are bound in the
 * order of the placeholders in g().
 */
public final class ScriptSettingsUpdateAdapter
extends androidx.datastore.preferences.protobuf.g_2 {
    public ScriptSettingsUpdateAdapter() {
        super(0);
    }

    @Override
    public final void b(f2.d_2 statement, Object object) {
        object = (DisplaySettings)object;
        statement.e(1, ((DisplaySettings)object).rowId);
        statement.e(2, ((DisplaySettings)object).fontSize);
        statement.e(3, ((DisplaySettings)object).scrollSpeed);
        statement.e(4, ((DisplaySettings)object).textColor);
        statement.e(5, ((DisplaySettings)object).backgroundColor);
        statement.e(6, ((DisplaySettings)object).margin);
        // A null cachedId is bound as SQL NULL.
        if (((DisplaySettings)object).cachedId == null) {
            statement.c(7);
        } else {
            statement.e(7, ((DisplaySettings)object).cachedId.intValue());
        }
        // rowId is bound again for the WHERE clause, which selects the row to update.
        statement.e(8, ((DisplaySettings)object).rowId);
    }

    @Override
    public final String g() {
        return "UPDATE OR ABORT `script_settings` SET `_id` = ?,`lineSpacing` = ?,`step` = ?,`textSize` = ?,`width` = ?,`focus` = ?,`scriptID` = ? WHERE `_id` = ?";
    }
}

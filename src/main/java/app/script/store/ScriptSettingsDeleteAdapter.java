package app.script.store;

final public class ScriptSettingsDeleteAdapter extends androidx.datastore.preferences.protobuf.g_2 {
    public ScriptSettingsDeleteAdapter() {
        super(0);
    }
    @Override
    public void b(final f2.d_2 statement, final Object entity) {
        DisplaySettings s = (DisplaySettings) entity;
        // Only rowId is bound, so the delete matches by _id alone; an unknown id deletes nothing.
        statement.e(1, s.rowId);
    }
    @Override
    public String g() {
        return "DELETE FROM `script_settings` WHERE `_id` = ?";
    }
}

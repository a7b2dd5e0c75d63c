package app.script.store;

final public class ScriptSettingsInsertAdapter extends androidx.datastore.preferences.protobuf.g_2 {
    public ScriptSettingsInsertAdapter() {
        super(0);
    }
    @Override
    public void b(final f2.d_2 statement, final Object entity) {
        DisplaySettings s = (DisplaySettings) entity;
        statement.e(1, s.rowId);
        statement.e(2, s.fontSize);
        statement.e(3, s.scrollSpeed);
        statement.e(4, s.textColor);
        statement.e(5, s.backgroundColor);
        statement.e(6, s.margin);
        Integer id = s.cachedId;
        if (id == null) {
            statement.c(7);
        }  else {
            statement.e(7, id);
        }
    }
    @Override
    public String g() {
        // nullif turns rowId 0 into NULL so a new _id is assigned; rowId 5 writes _id 5 and aborts
        // if that row already exists.
        return "INSERT OR ABORT INTO `script_settings` (`_id`,`lineSpacing`,`step`,`textSize`,`width`,`focus`,`scriptID`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }
}

/*
 * Deletes one script's display settings row through the dao's deletion adapter, using the
 * connection handed to invoke. The row to delete is fixed at construction.
 */
package app.script.store;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

/**
 * Passes settings to dao.deletionAdapter on the supplied connection; always returns null.
 */
final public class SettingsDeleteCallable implements Function1 {
    final public ScriptSettingsDaoImpl dao;
    final public DisplaySettings settings;
    public SettingsDeleteCallable(final ScriptSettingsDaoImpl dao, final DisplaySettings settings) {
        this.dao = dao;
        this.settings = settings;
    }
    @Override
    public Object invoke(final Object input) {
        // Whatever the adapter returns is discarded.
        dao.deletionAdapter.handle((SQLiteConnection) input, settings);
        return null;
    }
}

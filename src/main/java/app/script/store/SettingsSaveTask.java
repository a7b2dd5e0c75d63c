package app.script.store;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

/**
 * Passes settings to owner.deletionAdapter on the supplied connection; always returns null.
 */
final public class SettingsSaveTask implements Function1 {
    final public ScriptSettingsDaoImpl owner;
    final public DisplaySettings settings;
    public SettingsSaveTask(final ScriptSettingsDaoImpl owner__0, final DisplaySettings settings__1) {
        this.owner = owner__0;
        this.settings = settings__1;
    }
    @Override
    public Object invoke(final Object input) {
        SQLiteConnection c = (SQLiteConnection) input;
        owner.deletionAdapter.handle(c, settings);
        return null;
    }
}

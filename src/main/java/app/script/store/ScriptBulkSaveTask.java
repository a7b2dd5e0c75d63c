package app.script.store;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

/**
 * Delegates to ScriptDaoImpl.callReplaceLinks with the stored DAO and lists; the connection
 * argument is not passed on to it.
 */
final public class ScriptBulkSaveTask implements Function1 {
    final public ScriptDaoImpl dao;
    final public ArrayList removed;
    final public ArrayList added;
    public ScriptBulkSaveTask(final ScriptDaoImpl dao, final ArrayList removed, final ArrayList added) {
        this.dao = dao;
        this.removed = removed;
        this.added = added;
    }
    @Override
    public Object invoke(final Object input) {
        return ScriptDaoImpl.callReplaceLinks(dao, removed, added);
    }
}

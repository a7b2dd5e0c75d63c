package app.script.store;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

/**
 * Passes script to scriptInsertAdapter.insertAndReturnId on the supplied connection and returns its result
 * unchanged.
 */
final public class ScriptInsertTask implements Function1 {
    final public ScriptDaoImpl dao;
    final public Script script;
    public ScriptInsertTask(final ScriptDaoImpl dao, final Script script) {
        this.dao = dao;
        this.script = script;
    }
    @Override
    public Object invoke(final Object input) {
        return dao.scriptInsertAdapter.insertAndReturnId((SQLiteConnection) input, script);
    }
}

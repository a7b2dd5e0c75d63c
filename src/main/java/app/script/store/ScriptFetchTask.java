package app.script.store;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

/**
 * Returns ScriptDaoImpl.callInsertScriptAndLink for query; the connection passed in is not
 * forwarded.
 */
final public class ScriptFetchTask implements Function1 {
    final public ScriptDaoImpl repository;
    final public Script query;
    public ScriptFetchTask(final ScriptDaoImpl repository__0, final Script query__1) {
        this.repository = repository__0;
        this.query = query__1;
    }
    @Override
    public Object invoke(final Object input) {
        SQLiteConnection c = (SQLiteConnection) input;
        return ScriptDaoImpl.callInsertScriptAndLink(repository, query);
    }
}

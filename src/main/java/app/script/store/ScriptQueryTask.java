package app.script.store;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

/**
 * Passes query to scriptInsertAdapter.p on the supplied connection and returns its result
 * unchanged.
 */
final public class ScriptQueryTask implements Function1 {
    final public ScriptDaoImpl repository;
    final public Script query;
    public ScriptQueryTask(final ScriptDaoImpl repository__0, final Script query__1) {
        this.repository = repository__0;
        this.query = query__1;
    }
    @Override
    public Object invoke(final Object input) {
        SQLiteConnection c2 = (SQLiteConnection) input;
        return repository.scriptInsertAdapter.insertAndReturnId(c2, query);
    }
}

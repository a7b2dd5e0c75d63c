package app.script.store;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

/**
 * Hands the whole scripts list to labelInsertAdapter.o on the supplied connection; always returns
 * null.
 */
final public class ScriptRemoveTask implements Function1 {
    final public ScriptDaoImpl repository;
    final public ArrayList scripts;
    public ScriptRemoveTask(final ScriptDaoImpl repository__0, final ArrayList scripts__1) {
        this.repository = repository__0;
        this.scripts = scripts__1;
    }
    @Override
    public Object invoke(final Object input) {
        SQLiteConnection c = (SQLiteConnection) input;
        repository.labelInsertAdapter.handleMultiple(c, scripts);
        return null;
    }
}

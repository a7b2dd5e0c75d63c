package app.script.store;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

/**
 * Delegates to ScriptDaoImpl.saveScripts with the stored repository and lists; the connection
 * argument is not passed on to it.
 */
final public class ScriptBulkSaveTask implements Function1 {
    final public ScriptDaoImpl repository;
    final public ArrayList scripts;
    final public ArrayList labels;
    public ScriptBulkSaveTask(final ScriptDaoImpl repository__0, final ArrayList scripts__1, final ArrayList labels__2) {
        this.repository = repository__0;
        this.scripts = scripts__1;
        this.labels = labels__2;
    }
    @Override
    public Object invoke(final Object input) {
        SQLiteConnection c = (SQLiteConnection) input;
        return ScriptDaoImpl.callReplaceAll(repository, scripts, labels);
    }
}

package app.script.store;

import java.util.ArrayList;

/**
 * Delegates to ScriptDaoImpl.saveScripts with the stored repository and lists; the connection
 * argument is not passed on to it.
 */
final public class ScriptBulkSaveTask implements r8.l_2 {
    final public ScriptDaoImpl repository;
    final public ArrayList scripts;
    final public ArrayList labels;
    public ScriptBulkSaveTask(final ScriptDaoImpl repository__0, final ArrayList scripts__1, final ArrayList labels__2) {
        this.repository = repository__0;
        this.scripts = scripts__1;
        this.labels = labels__2;
    }
    @Override
    public Object j(final Object input) {
        f2.b_2 c = (f2.b_2) input;
        return ScriptDaoImpl.saveScripts(repository, scripts, labels);
    }
}

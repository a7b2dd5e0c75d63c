package app.script.store;

import java.util.ArrayList;

/**
 * Hands the whole scripts list to labelInsertAdapter.o on the supplied connection; always returns
 * null.
 */
final public class ScriptRemoveTask implements r8.l_2 {
    final public ScriptDaoImpl repository;
    final public ArrayList scripts;
    public ScriptRemoveTask(final ScriptDaoImpl repository__0, final ArrayList scripts__1) {
        this.repository = repository__0;
        this.scripts = scripts__1;
    }
    @Override
    public Object j(final Object input) {
        f2.b_2 c = (f2.b_2) input;
        repository.labelInsertAdapter.o(c, scripts);
        return null;
    }
}

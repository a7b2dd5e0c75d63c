package app.script.store;

/**
 * Passes query to scriptInsertAdapter.p on the supplied connection and returns its result
 * unchanged.
 */
final public class ScriptQueryTask implements r8.l_2 {
    final public ScriptDaoImpl repository;
    final public Script query;
    public ScriptQueryTask(final ScriptDaoImpl repository__0, final Script query__1) {
        this.repository = repository__0;
        this.query = query__1;
    }
    @Override
    public Object j(final Object input) {
        f2.b_2 c2 = (f2.b_2) input;
        return repository.scriptInsertAdapter.p(c2, query);
    }
}

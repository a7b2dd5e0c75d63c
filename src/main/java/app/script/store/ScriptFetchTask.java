package app.script.store;

/**
 * Returns ScriptDaoImpl.fetchScript for query; the connection passed in is not forwarded.
 */
final public class ScriptFetchTask implements r8.l_2 {
    final public ScriptDaoImpl repository;
    final public Script query;
    public ScriptFetchTask(final ScriptDaoImpl repository__0, final Script query__1) {
        this.repository = repository__0;
        this.query = query__1;
    }
    @Override
    public Object j(final Object input) {
        f2.b_2 c = (f2.b_2) input;
        return ScriptDaoImpl.fetchScript(repository, query);
    }
}

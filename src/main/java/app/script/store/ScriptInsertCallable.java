package app.script.store;

/**
 * Holds one Script for a single adapter call on the given connection. The adapter's result is
 * returned as is.
 */
public final class ScriptInsertCallable implements r8.l_2 {
    public final ScriptDaoImpl dao;
    public final Script script;

    public ScriptInsertCallable(ScriptDaoImpl scriptDaoImpl, Script script) {
        this.dao = scriptDaoImpl;
        this.script = script;
    }

    @Override
    public final Object j(Object object) {
        return this.dao.scriptDeleteAdapter.m((f2.b_2) object, this.script);
    }
}

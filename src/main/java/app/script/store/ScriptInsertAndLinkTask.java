/*
 * Delegates to the static ScriptDaoImpl.callInsertScriptAndLink and returns its result unchanged.
 * The dao and script are fixed at construction, so every invoke repeats the same insert-and-link
 * for that one script.
 */
package app.script.store;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

/**
 * Returns ScriptDaoImpl.callInsertScriptAndLink for script; the connection passed in is not
 * forwarded.
 */
final public class ScriptInsertAndLinkTask implements Function1 {
    final public ScriptDaoImpl dao;
    final public Script script;
    public ScriptInsertAndLinkTask(final ScriptDaoImpl dao, final Script script) {
        this.dao = dao;
        this.script = script;
    }
    @Override
    public Object invoke(final Object input) {
        return ScriptDaoImpl.callInsertScriptAndLink(dao, script);
    }
}

/*
 * Write task that runs the ScriptDaoImpl's scriptUpdateAdapter on the given connection for one
 * Script and returns the result of handle as the task's value.
 */
package app.script.store;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

public final class ScriptUpdateCallable implements Function1 {
    public final ScriptDaoImpl dao;
    public final Script script;

    public ScriptUpdateCallable(ScriptDaoImpl dao, Script script) {
        this.dao = dao;
        this.script = script;
    }

    @Override
    public final Object invoke(Object object) {
        return this.dao.scriptUpdateAdapter.handle((SQLiteConnection) object, this.script);
    }
}

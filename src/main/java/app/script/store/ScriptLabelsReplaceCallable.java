/*
 * Write task that passes the whole list of script-label links to the ScriptDaoImpl's
 * labelLinkUpdateAdapter in one handleMultiple call on the given connection, and returns that
 * call's result.
 */
package app.script.store;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class ScriptLabelsReplaceCallable implements Function1 {
    public final ScriptDaoImpl dao;
    public final ArrayList links;

    public ScriptLabelsReplaceCallable(ScriptDaoImpl dao, ArrayList links) {
        this.dao = dao;
        this.links = links;
    }

    @Override
    public final Object invoke(Object object) {
        return this.dao.labelLinkUpdateAdapter.handleMultiple((SQLiteConnection) object, this.links);
    }
}

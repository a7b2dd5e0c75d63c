package app.script.store;

import java.util.ArrayList;

/**
 * Passes the whole list of links to a single adapter call on the given connection and returns its
 * result.
 */
public final class ScriptLabelsReplaceCallable implements r8.l_2 {
    public final ScriptDaoImpl dao;
    public final ArrayList links;

    public ScriptLabelsReplaceCallable(ScriptDaoImpl scriptDaoImpl, ArrayList arrayList) {
        this.dao = scriptDaoImpl;
        this.links = arrayList;
    }

    @Override
    public final Object j(Object object) {
        return this.dao.labelLinkUpdateAdapter.o((f2.b_2) object, this.links);
    }
}

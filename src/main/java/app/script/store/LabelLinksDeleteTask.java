package app.script.store;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

/**
 * Hands the whole links list to labelLinkDeleteAdapter.handleMultiple on the supplied connection; always returns
 * null.
 */
final public class LabelLinksDeleteTask implements Function1 {
    final public ScriptDaoImpl dao;
    final public ArrayList links;
    public LabelLinksDeleteTask(final ScriptDaoImpl dao, final ArrayList links) {
        this.dao = dao;
        this.links = links;
    }
    @Override
    public Object invoke(final Object input) {
        dao.labelLinkDeleteAdapter.handleMultiple((SQLiteConnection) input, links);
        return null;
    }
}

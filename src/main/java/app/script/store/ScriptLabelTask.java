package app.script.store;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * kind 0 inserts script-label links from an ArrayList; any other kind inserts DisplaySettings
 * through a ScriptSettingsDaoImpl.
 */
final public class ScriptLabelTask implements r8.l_2 {
    final public int kind;
    final public Object payload;
    final public Object repository;
    public ScriptLabelTask(final Object repository__0, final int kind__1, final Object payload__2) {
        this.kind = kind__1;
        this.repository = repository__0;
        this.payload = payload__2;
    }
    @Override
    public Object j(final Object input) {
        int i = kind;
        Object p = payload;
        Object sdi2 = repository;
        switch (i) {
            case 0: {
                ScriptDaoImpl sdi = (ScriptDaoImpl) sdi2;
                ArrayList list = (ArrayList) p;
                f2.b_2 _connection = (f2.b_2) input;
                LabelInsertAdapter __insertionAdapterOfScriptLabelRelation = sdi.labelLinkInsertAdapter;
                // Throws NullPointerException before any statement is prepared if the adapter is
                // null.
                __insertionAdapterOfScriptLabelRelation.getClass();
                s8.j_2.e(_connection, "connection");
                final String _sql = "INSERT OR ABORT INTO `scripts_labels` (`label_id`,`script_id`,`script_order`) VALUES (?,?,?)";
                final f2.d_2 _stmt = _connection.e0(_sql);
                try {
                    Iterator iterator = list.iterator();

                    while(iterator.hasNext()) {
                        Object _item = iterator.next();
                        // Null entries are skipped.
                        if (_item != null) {
                            __insertionAdapterOfScriptLabelRelation.b(_stmt, _item);
                            _stmt.Y();
                            // Reset lets the same prepared statement be bound again for the next
                            // item.
                            _stmt.reset();
                        }
                    }

                } catch (Throwable e) {
                    // A duplicate label_id and script_id pair fails INSERT OR ABORT; the error is
                    // rethrown after the statement is handed off.
                    c2.j_2.c(_stmt, e);
                    throw e;
                }
                c2.j_2.c(_stmt, null);

                return null;
            }
            default: {
                ScriptSettingsDaoImpl ssdi = (ScriptSettingsDaoImpl) sdi2;
                DisplaySettings ds2 = (DisplaySettings) p;
                f2.b_2 _connection2 = (f2.b_2) input;
                return ssdi.insertionAdapter.p(_connection2, ds2);
            }
        }
    }
}

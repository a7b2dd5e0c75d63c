/*
 * Runs one of two inserts on the given SQLiteConnection, chosen by kind. 0 inserts a list of label
 * links through the script DAO's link adapter; any other value inserts one DisplaySettings through
 * the settings DAO and returns its new row id. dao and payload are typed as Object, so they must
 * be the types that kind expects, or the casts throw ClassCastException.
 */
package app.script.store;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;

final public class ScriptLabelTask implements Function1 {
    final public int kind;
    final public Object payload;
    final public Object dao;
    public ScriptLabelTask(final Object dao, final int kind, final Object payload) {
        this.kind = kind;
        this.dao = dao;
        this.payload = payload;
    }
    @Override
    public Object invoke(final Object input) {
        switch (kind) {
            case 0: {
                ScriptDaoImpl scriptDao = (ScriptDaoImpl) dao;
                ArrayList links = (ArrayList) payload;
                SQLiteConnection connection = (SQLiteConnection) input;
                LabelOrLinkInsertAdapter adapter = scriptDao.labelLinkInsertAdapter;
                // A duplicate label_id and script_id pair fails INSERT OR ABORT and is rethrown.
                adapter.insert(connection, links);

                // The link insert has no result to report.
                return null;
            }
            default: {
                ScriptSettingsDaoImpl settingsDao = (ScriptSettingsDaoImpl) dao;
                DisplaySettings settings = (DisplaySettings) payload;
                SQLiteConnection connection = (SQLiteConnection) input;
                return settingsDao.insertionAdapter.insertAndReturnId(connection, settings);
            }
        }
    }
}

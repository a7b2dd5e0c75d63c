package app.script.store;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * kind 0 inserts script-label links from an ArrayList; any other kind inserts DisplaySettings
 * through a ScriptSettingsDaoImpl.
 */
final public class ScriptLabelTask implements Function1 {
    final public int kind;
    final public Object payload;
    final public Object repository;
    public ScriptLabelTask(final Object repository__0, final int kind__1, final Object payload__2) {
        this.kind = kind__1;
        this.repository = repository__0;
        this.payload = payload__2;
    }
    @Override
    public Object invoke(final Object input) {
        int i = kind;
        Object p = payload;
        Object sdi2 = repository;
        switch (i) {
            case 0: {
                ScriptDaoImpl sdi = (ScriptDaoImpl) sdi2;
                ArrayList list = (ArrayList) p;
                SQLiteConnection _connection = (SQLiteConnection) input;
                LabelInsertAdapter __insertionAdapterOfScriptLabelRelation = sdi.labelLinkInsertAdapter;
                // A duplicate label_id and script_id pair fails INSERT OR ABORT and is rethrown.
                __insertionAdapterOfScriptLabelRelation.insert(_connection, list);

                return null;
            }
            default: {
                ScriptSettingsDaoImpl ssdi = (ScriptSettingsDaoImpl) sdi2;
                DisplaySettings ds2 = (DisplaySettings) p;
                SQLiteConnection _connection2 = (SQLiteConnection) input;
                return ssdi.insertionAdapter.insertAndReturnId(_connection2, ds2);
            }
        }
    }
}

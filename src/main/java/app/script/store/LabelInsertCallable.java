/*
 * Write task for LabelDaoImpl.insert. It runs the DAO's kind-0 insert adapter on the given
 * connection and returns the row id from insertAndReturnId, which insert unboxes to long.
 */
package app.script.store;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

public final class LabelInsertCallable implements Function1 {
    public final LabelDaoImpl dao;
    public final Label label;

    public LabelInsertCallable(LabelDaoImpl labelDaoImpl, Label label) {
        this.dao = labelDaoImpl;
        this.label = label;
    }

    @Override
    public final Object invoke(Object object) {
        return this.dao.insertionAdapter.insertAndReturnId((SQLiteConnection) object, this.label);
    }
}

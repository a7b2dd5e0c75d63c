/*
 * Write task for LabelDaoImpl.delete. It runs the DAO's shared kind-0 deletion adapter, which
 * deletes the labels row whose _id equals label.id on the connection passed in.
 */
package app.script.store;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

public final class LabelDeleteCallable implements Function1 {
    public final LabelDaoImpl dao;
    public final Label label;

    public LabelDeleteCallable(LabelDaoImpl labelDaoImpl, Label label) {
        this.dao = labelDaoImpl;
        this.label = label;
    }

    @Override
    public final Object invoke(Object object) {
        EntityDeleteAdapter adapter = this.dao.deletionAdapter;
        adapter.handle((SQLiteConnection) object, this.label);
        // Returns null because delete has no result.
        return null;
    }
}

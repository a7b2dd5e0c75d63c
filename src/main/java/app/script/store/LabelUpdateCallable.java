/*
 * Write task for LabelDaoImpl.update. The DAO's kind-0 update adapter rewrites name and color of
 * the labels row matching label.id on the given connection.
 */
package app.script.store;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

public final class LabelUpdateCallable implements Function1 {
    public final LabelDaoImpl dao;
    public final Label label;

    public LabelUpdateCallable(LabelDaoImpl labelDaoImpl, Label label) {
        this.dao = labelDaoImpl;
        this.label = label;
    }

    @Override
    public final Object invoke(Object object) {
        EntityUpdateAdapter adapter = this.dao.updateAdapter;
        adapter.handle((SQLiteConnection) object, this.label);
        // Returns null because update has no result.
        return null;
    }
}

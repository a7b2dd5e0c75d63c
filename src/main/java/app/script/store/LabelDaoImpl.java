/*
 * Implements the label DAO by wrapping each operation in a Function1 task that
 * DBUtil.performBlocking runs on the database. The three kind-0 adapters are built once here, and
 * the write tasks reach them through their dao field. Reads prepare their own statements.
 * observeAll instead returns LiveData that the invalidation tracker reruns when the labels table
 * changes.
 */
package app.script.store;

import androidx.lifecycle.LiveData;
import androidx.room.util.DBUtil;

import com.bravovel.elegantteleprompter.data.AppDatabase_Impl;

import java.util.List;

public final class LabelDaoImpl
extends LabelDao {
    public final AppDatabase_Impl database;
    public final EntityDeleteAdapter deletionAdapter;
    public final LabelOrLinkInsertAdapter insertionAdapter;
    public final EntityUpdateAdapter updateAdapter;

    public LabelDaoImpl(AppDatabase_Impl database) {
        this.database = database;
        // Kind 0 points every adapter at the labels table rather than at the other table each kind
        // can serve.
        this.insertionAdapter = new LabelOrLinkInsertAdapter(0);
        this.deletionAdapter = new EntityDeleteAdapter(0);
        this.updateAdapter = new EntityUpdateAdapter(0);
    }

    @Override
    public final void delete(Label label) {
        // Writes pass (false, true) to DBUtil.performBlocking and reads pass (true, false).
        DBUtil.performBlocking(this.database, false, true, new LabelDeleteCallable(this, label));
    }

    @Override
    public final List<Label> getAll() {
        return (List) DBUtil.performBlocking(this.database, true, false, new LabelListQuery(0));
    }

    @Override
    public final LiveData observeAll() {
        String[] stringArray = new String[]{"labels"};
        // The false argument is createLiveData's in-transaction flag, so the query is not wrapped
        // in a transaction.
        return this.database.getInvalidationTracker().createLiveData(stringArray, false, new AllLabelsQuery());
    }

    @Override
    public final Label getById(int id) {
        return (Label) DBUtil.performBlocking(this.database, true, false, new LabelByIdQuery(id));
    }

    @Override
    public final long insert(Label label) {
        // The boxed Long from insertAndReturnId is unboxed here. The insert SQL turns an id of 0
        // into NULL before writing.
        return (Long) DBUtil.performBlocking(this.database, false, true, new LabelInsertCallable(this, label));
    }

    @Override
    public final void update(Label label) {
        DBUtil.performBlocking(this.database, false, true, new LabelUpdateCallable(this, label));
    }
}

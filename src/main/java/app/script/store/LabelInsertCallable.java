package app.script.store;

/**
 * Inserts one label on the given connection. Returns the adapter's result, which insert() unboxes
 * as a Long.
 */
public final class LabelInsertCallable implements r8.l_2 {
    public final LabelDaoImpl dao;
    public final Label label;

    public LabelInsertCallable(LabelDaoImpl labelDaoImpl, Label label) {
        this.dao = labelDaoImpl;
        this.label = label;
    }

    @Override
    public final Object j(Object object) {
        return this.dao.insertionAdapter.p((f2.b_2) object, this.label);
    }
}

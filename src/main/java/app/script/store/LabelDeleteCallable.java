package app.script.store;

/**
 * Deletes one label through the kind-0 delete adapter. Always returns null, so no row count
 * reaches the caller.
 */
public final class LabelDeleteCallable implements r8.l_2 {
    public final LabelDaoImpl dao;
    public final Label label;

    public LabelDeleteCallable(LabelDaoImpl labelDaoImpl, Label label) {
        this.dao = labelDaoImpl;
        this.label = label;
    }

    @Override
    public final Object j(Object object) {
        EntityDeleteAdapter adapter = this.dao.deletionAdapter;
        adapter.m((f2.b_2) object, this.label);
        return null;
    }
}

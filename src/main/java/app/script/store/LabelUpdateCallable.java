package app.script.store;

/**
 * Updates one label through the kind-0 update adapter. Always returns null, so no changed-row
 * count reaches the caller.
 */
public final class LabelUpdateCallable implements r8.l_2 {
    public final LabelDaoImpl dao;
    public final Label label;

    public LabelUpdateCallable(LabelDaoImpl labelDaoImpl, Label label) {
        this.dao = labelDaoImpl;
        this.label = label;
    }

    @Override
    public final Object j(Object object) {
        EntityUpdateAdapter adapter = this.dao.updateAdapter;
        adapter.m((f2.b_2) object, this.label);
        return null;
    }
}

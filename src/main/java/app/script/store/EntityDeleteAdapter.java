package app.script.store;

/**
 * adapterKind selects the table. The bind order in b must match the placeholders of g for the same
 * kind.
 */
public final class EntityDeleteAdapter
extends androidx.datastore.preferences.protobuf.g_2 {
    public final int adapterKind;

    public EntityDeleteAdapter(int n) {
        super(0);
        this.adapterKind = n;
    }

    /**
     * A label is deleted by id alone. Its name and color play no part.
     */
    private final void bind(f2.d_2 statement, Label label) {
        statement.e(1, label.id);
    }

    // 0 deletes a label, any other kind a script-label link
    @Override
    public final void b(f2.d_2 statement, Object object) {
        int n = this.adapterKind;
        switch (n) {
            default: {
                object = (ScriptLabelLink)object;
                // Both ids are bound, so only that one link is removed.
                statement.e(1, ((ScriptLabelLink)object).labelId);
                statement.e(2, ((ScriptLabelLink)object).scriptId);
                return;
            }
            case 0: 
        }
        this.bind(statement, (Label)object);
    }

    @Override
    public final String g() {
        int n = this.adapterKind;
        switch (n) {
            default: {
                return "DELETE FROM `scripts_labels` WHERE `label_id` = ? AND `script_id` = ?";
            }
            case 0: 
        }
        return "DELETE FROM `labels` WHERE `_id` = ?";
    }
}

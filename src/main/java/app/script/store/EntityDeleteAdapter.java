package app.script.store;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

/**
 * adapterKind selects the table. The bind order in bind must match the placeholders of createQuery for the same
 * kind.
 */
public final class EntityDeleteAdapter
extends EntityDeleteOrUpdateAdapter {
    public final int adapterKind;

    public EntityDeleteAdapter(int adapterKind) {
        super();
        this.adapterKind = adapterKind;
    }

    /**
     * A label is deleted by id alone. Its name and color play no part.
     */
    private final void bind(SQLiteStatement statement, Label label) {
        statement.bindLong(1, label.id);
    }

    // 0 deletes a label, any other kind a script-label link
    @Override
    public final void bind(SQLiteStatement statement, Object object) {
        switch (adapterKind) {
            default: {
                // Both ids are bound, so only that one link is removed.
                statement.bindLong(1, ((ScriptLabelLink)object).labelId);
                statement.bindLong(2, ((ScriptLabelLink)object).scriptId);
                return;
            }
            case 0: 
        }
        this.bind(statement, (Label)object);
    }

    @Override
    public final String createQuery() {
        switch (adapterKind) {
            default: {
                return "DELETE FROM `scripts_labels` WHERE `label_id` = ? AND `script_id` = ?";
            }
            case 0: 
        }
        return "DELETE FROM `labels` WHERE `_id` = ?";
    }
}

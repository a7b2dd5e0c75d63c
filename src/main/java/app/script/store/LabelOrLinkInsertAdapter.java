package app.script.store;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

/**
 * One class serves two tables. adapterKind picks both the fields bound in bind and the SQL in createQuery, so
 * the two switches must stay in step.
 */
public final class LabelOrLinkInsertAdapter
extends EntityInsertAdapter {
    public final int adapterKind;

    public LabelOrLinkInsertAdapter(int adapterKind) {
        super();
        this.adapterKind = adapterKind;
    }

    // 0 inserts a label, any other kind a script-label link
    @Override
    public final void bind(SQLiteStatement statement, Object object) {
        switch (adapterKind) {
            default: {
                ScriptLabelLink link = (ScriptLabelLink) object;
                statement.bindLong(1, link.labelId);
                statement.bindLong(2, link.scriptId);
                statement.bindLong(3, link.scriptOrder);
                return;
            }
            case 0: 
        }
        Label label = (Label) object;
        statement.bindLong(1, label.id);
        if (label.name == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, label.name);
        }
        statement.bindLong(3, label.color);
    }

    @Override
    public final String createQuery() {
        switch (adapterKind) {
            default: {
                return "INSERT OR ABORT INTO `scripts_labels` (`label_id`,`script_id`,`script_order`) VALUES (?,?,?)";
            }
            case 0: 
        }
        // nullif(?, 0) sends NULL instead of 0 for _id. For example, id 0 becomes NULL while id 7
        // stays 7.
        return "INSERT OR ABORT INTO `labels` (`_id`,`name`,`color`) VALUES (nullif(?, 0),?,?)";
    }
}

/*
 * Binds a Label or a Script into a Room UPDATE statement on a given connection. adapterKind
 * decides both the row type cast in bind and the SQL returned by createQuery. Room's
 * EntityDeleteOrUpdateAdapter prepares the createQuery text and then calls bind for the entity, so
 * the two switches form one contract per kind.
 */
package app.script.store;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import java.util.Date;

/**
 * Kind 0 writes labels and any other kind writes scripts. The bind order in bind must match the
 * placeholders of createQuery for the same kind.
 */
public final class EntityUpdateAdapter
extends EntityDeleteOrUpdateAdapter {
    /**
     * Fixed at construction. 0 means labels and every other value means scripts, so a Label passed
     * to a non-zero kind fails on the Script cast.
     */
    public final int adapterKind;

    public EntityUpdateAdapter(int adapterKind) {
        super();
        this.adapterKind = adapterKind;
    }

    // 0 updates a label, any other kind a script
    @Override
    public final void bind(SQLiteStatement statement, Object object) {
        switch (adapterKind) {
            default: {
                Script script = (Script) object;
                statement.bindLong(1, script.scriptId);
                if (script.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, script.title);
                }
                if (script.content == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, script.content);
                }
                // A null Date binds NULL. Otherwise the millisecond value from getTime is stored,
                // so a Date 1500 ms after the epoch binds 1500.
                Date date = script.timestamp;
                Long time;
                if (date == null) {
                    time = null;
                } else {
                    time = date.getTime();
                }
                if (time == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, time.longValue());
                }
                // The fifth placeholder is the WHERE key. Because the first placeholder also gets
                // scriptId, the row keeps its id and only title, content and timestamp change.
                statement.bindLong(5, script.scriptId);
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
        // As with scripts, label.id fills both the SET `_id` and the WHERE key, so only name and
        // color change.
        statement.bindLong(4, label.id);
    }

    @Override
    public final String createQuery() {
        switch (adapterKind) {
            default: {
                return "UPDATE OR ABORT `scripts` SET `_id` = ?,`title` = ?,`content` = ?,`timestamp` = ? WHERE `_id` = ?";
            }
            case 0: 
        }
        return "UPDATE OR ABORT `labels` SET `_id` = ?,`name` = ?,`color` = ? WHERE `_id` = ?";
    }
}

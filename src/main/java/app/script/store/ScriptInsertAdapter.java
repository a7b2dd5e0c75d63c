/*
 * Binds a Script into Room's INSERT for the scripts table. EntityInsertAdapter prepares the
 * createQuery text and calls bind, which fills the four values in placeholder order.
 */
package app.script.store;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import java.util.Date;

public final class ScriptInsertAdapter
extends EntityInsertAdapter {
    public ScriptInsertAdapter() {
        super();
    }

    @Override
    public final void bind(SQLiteStatement statement, Object object) {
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
        Date date = script.timestamp;
        Long time;
        // A null timestamp binds NULL; otherwise the millisecond value from getTime is stored.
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
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns a scriptId of 0 into NULL, so a script with id 0 is not written with
        // the literal id 0. OR ABORT makes a constraint conflict fail the statement.
        return "INSERT OR ABORT INTO `scripts` (`_id`,`title`,`content`,`timestamp`) VALUES (nullif(?, 0),?,?,?)";
    }
}

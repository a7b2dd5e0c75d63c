package app.script.store;

import java.util.Date;

/**
 * Binds the four placeholders of the insert for one Script.
 */
public final class ScriptInsertAdapter
extends androidx.datastore.preferences.protobuf.g_2 {
    public ScriptInsertAdapter() {
        super(0);
    }

    @Override
    public final void b(f2.d_2 statement, Object object) {
        Script script = (Script) object;
        statement.e(1, script.scriptId);
        if (script.title == null) {
            statement.c(2);
        } else {
            statement.M(2, script.title);
        }
        if (script.content == null) {
            statement.c(3);
        } else {
            statement.M(3, script.content);
        }
        // The timestamp is stored as epoch milliseconds, or NULL when the Date is null.
        Date date = script.timestamp;
        Long time;
        if (date == null) {
            time = null;
        } else {
            time = date.getTime();
        }
        if (time == null) {
            statement.c(4);
        } else {
            statement.e(4, time.longValue());
        }
    }

    @Override
    public final String g() {
        // nullif(?, 0) inserts NULL for a scriptId of 0. Any other id is used as given.
        return "INSERT OR ABORT INTO `scripts` (`_id`,`title`,`content`,`timestamp`) VALUES (nullif(?, 0),?,?,?)";
    }
}

/*
 * Loads one script by id on a given connection, mapping the first matching row into a Script and
 * returning null when no row matches. Column positions are looked up by name before stepping, so a
 * table lacking one of the four columns fails in getColumnIndexOrThrow instead of reading the
 * wrong column.
 */
package app.script.store;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import dbutil.DateConverter;

import java.util.Date;

public final class ScriptByIdQuery implements Function1 {
    public final int scriptId;

    public ScriptByIdQuery(int scriptId) {
        this.scriptId = scriptId;
    }

    @Override
    public final Object invoke(Object object) {
        SQLiteStatement statement = ((SQLiteConnection) object).prepare("SELECT * FROM scripts WHERE _id = ?");

        try {
            Script script;
            Long timestamp;
            // The int id is widened to the long that bindLong takes.
            statement.bindLong(1, this.scriptId);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
            int contentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "content");
            int timestampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
            if (statement.step()) {
                int id = (int) statement.getLong(idIndex);
                String title = statement.isNull(titleIndex) ? null : statement.getText(titleIndex);
                String content = statement.isNull(contentIndex) ? null : statement.getText(contentIndex);
                // A NULL timestamp stays null instead of becoming 0, and DateConverter.toDate
                // receives that nullable Long.
                timestamp = statement.isNull(timestampIndex) ? null : Long.valueOf(statement.getLong(timestampIndex));
                Date date = DateConverter.toDate(timestamp);
                script = new Script(id, title, content, date);
            } else {
                script = null;
            }
            return script;
        } finally {
            // The finally block closes the statement on both the found and the not-found path and
            // when a lookup throws.
            statement.close();
        }
    }
}

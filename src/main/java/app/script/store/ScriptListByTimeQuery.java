/*
 * Loads every script sorted by the timestamp column, building one Script per row, on the
 * connection it is given.
 */
package app.script.store;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import dbutil.DateConverter;

import java.util.ArrayList;
import java.util.Date;

public final class ScriptListByTimeQuery implements Function1 {
    public ScriptListByTimeQuery() {
    }

    @Override
    public final Object invoke(Object object) {
        // ORDER BY timestamp is ascending, and SQLite sorts rows with a NULL timestamp first.
        SQLiteStatement statement = ((SQLiteConnection) object).prepare("SELECT * FROM scripts ORDER BY timestamp");

        try {
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
            int contentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "content");
            int timestampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
            // An empty table gives an empty list, not null.
            ArrayList<Script> arrayList = new ArrayList<Script>();
            while (statement.step()) {
                int id = (int) statement.getLong(idIndex);
                String title = statement.isNull(titleIndex) ? null : statement.getText(titleIndex);
                String content = statement.isNull(contentIndex) ? null : statement.getText(contentIndex);
                // A NULL timestamp stays null rather than 0 before DateConverter.toDate.
                Long timestamp = statement.isNull(timestampIndex) ? null : Long.valueOf(statement.getLong(timestampIndex));
                Date date = DateConverter.toDate(timestamp);
                arrayList.add(new Script(id, title, content, date));
            }
            return arrayList;
        } finally {
            // The finally block closes the statement even if reading a row throws.
            statement.close();
        }
    }
}

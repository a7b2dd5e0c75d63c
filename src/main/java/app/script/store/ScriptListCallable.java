/*
 * Two queries share one class, chosen by kind. Kind 0 reads all scripts ordered by timestamp from
 * a connection. Any other kind collects integer ids from a statement it is handed. The argument
 * type must match the kind, or the cast throws ClassCastException.
 */
package app.script.store;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.collections.SetsKt;
import kotlin.collections.builders.SetBuilder;
import kotlin.jvm.functions.Function1;

import dbutil.DateConverter;

import java.util.ArrayList;
import java.util.Date;

public final class ScriptListCallable implements Function1 {
    public final int kind;

    public ScriptListCallable(int kind) {
        this.kind = kind;
    }

    // 0 loads all scripts by timestamp; any other kind reads the first column of the given statement as ids
    @Override
    public final Object invoke(Object object) {
        switch (kind) {
            default: {
                // This statement was prepared and bound elsewhere and is not closed here, so the
                // caller keeps ownership of it.
                SQLiteStatement statement = (SQLiteStatement) object;
                SetBuilder ids = new SetBuilder<>();
                while (statement.step()) {
                    // Duplicate ids collapse in the set, so column values 3, 3, 8 give a set of 3
                    // and 8.
                    ids.add((int) statement.getLong(0));
                }
                // SetsKt.build finishes the builder into the set that is returned.
                return SetsKt.build(ids);
            }
            case 0: 
        }
        // Same query and row mapping as ScriptListByTimeQuery, giving an ascending list by
        // timestamp.
        SQLiteStatement statement = ((SQLiteConnection) object).prepare("SELECT * FROM scripts ORDER BY timestamp");
        try {
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
            int contentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "content");
            int timestampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
            ArrayList<Script> scripts = new ArrayList<Script>();
            while (statement.step()) {
                int id = (int) statement.getLong(idIndex);
                String title = statement.isNull(titleIndex) ? null : statement.getText(titleIndex);
                String content = statement.isNull(contentIndex) ? null : statement.getText(contentIndex);
                Long timestamp = statement.isNull(timestampIndex) ? null : Long.valueOf(statement.getLong(timestampIndex));
                Date date = DateConverter.toDate(timestamp);
                scripts.add(new Script(id, title, content, date));
            }
            return scripts;
        } finally {
            // The finally block closes the statement this branch prepared, unlike the default
            // branch.
            statement.close();
        }
    }
}

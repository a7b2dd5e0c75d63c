/*
 * Sets the title of one script by id with a single UPDATE on the given connection and returns
 * null.
 */
package app.script.store;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

public final class ScriptTitleUpdateQuery implements Function1 {
    public final String title;
    public final int scriptId;

    public ScriptTitleUpdateQuery(int scriptId, String title) {
        this.title = title;
        this.scriptId = scriptId;
    }

    @Override
    public final Object invoke(Object object) {
        SQLiteStatement statement = ((SQLiteConnection) object).prepare("UPDATE scripts SET title = ? WHERE _id = ?");

        try {
            // A null title writes NULL into the column.
            if (this.title == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, this.title);
            }
            statement.bindLong(2, this.scriptId);
            // One step runs the UPDATE. An id with no row changes nothing, and the row count is
            // not returned.
            statement.step();
            return null;
        } finally {
            // The finally block closes the statement even when binding or stepping throws.
            statement.close();
        }
    }
}

/*
 * Empties the script_settings table with a single statement on the connection it is given, then
 * returns null.
 */
package app.script.store;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

/**
 * Deletes every settings row; runs as a write through DBUtil.performBlocking.
 */
public final class DeleteAllSettingsQuery implements Function1 {
    @Override
    public Object invoke(final Object input) {
        final SQLiteStatement _stmt =
                ((SQLiteConnection) input).prepare("DELETE FROM script_settings");
        // The finally block closes the statement even when step throws.
        try {
            _stmt.step();
            return null;
        } finally {
            _stmt.close();
        }
    }
}

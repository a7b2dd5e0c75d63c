/*
 * Rescales the step column of every script_settings row in one UPDATE with no WHERE clause, using
 * scale as the divisor, and returns null.
 */
package app.script.store;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

public final class StepUpdateTask implements Function1 {
    final public float scale;
    public StepUpdateTask(final float scale) {
        this.scale = scale;
    }
    @Override
    public Object invoke(final Object input) {
        try {
            // step / 40.0 forces real division so small steps are not truncated. With step 40 and
            // scale 1.0 the new value is round((1000 * 1 / 1 - 1) / 3), which is round(333), so
            // 333.
            final String _sql = "UPDATE script_settings SET step = round(((1000 * (step / 40.0)) / ? - 1) / 3)";
            final SQLiteConnection _connection = (SQLiteConnection) input;
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                _stmt.bindDouble(1, scale);
                // A single step runs the UPDATE, which returns no rows.
                _stmt.step();
                return null;
            } finally {
                _stmt.close();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception from close() without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

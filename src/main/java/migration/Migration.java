/*
 * Base for a schema migration between a start version and an end version. Subclasses must override
 * migrate, because the default implementation always throws NotImplementedError.
 */
package migration;

import kotlin.NotImplementedError;

public abstract class Migration {
    public final int startVersion;
    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        throw new NotImplementedError("Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function.");
    }
}

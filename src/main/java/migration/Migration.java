package migration;

import d8.e_2;

/**
 * Holds the version pair a migration covers; both ends are fixed at construction.
 */
public abstract class Migration {
    public final int startVersion;
    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    /**
     * Subclasses must override this, because the default always throws.
     */
    public void migrate(g2.a_2 db) {
        throw new e_2("Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function.");
    }
}

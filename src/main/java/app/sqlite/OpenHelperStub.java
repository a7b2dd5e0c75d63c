/*
 * Implements SupportSQLiteOpenHelper and DelegatingOpenHelper. getDelegate returns null, and each
 * other method runs `throw null`, which raises a NullPointerException. Any name, open, logging or
 * close call through this class fails at once.
 */
package app.sqlite;

import androidx.room.DelegatingOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class OpenHelperStub implements SupportSQLiteOpenHelper, DelegatingOpenHelper {
    @Override
    public final SupportSQLiteOpenHelper getDelegate() {
        // Callers asking for the wrapped helper get null here, not an exception.
        return null;
    }

    @Override
    public final String getDatabaseName() {
        throw null;
    }

    @Override
    public final SupportSQLiteDatabase getWritableDatabase() {
        throw null;
    }

    @Override
    public final SupportSQLiteDatabase getReadableDatabase() {
        throw null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(final boolean enabled) {
        throw null;
    }

    @Override
    public final void close() {
        throw null;
    }
}

/*
 * Has the same shape as OpenHelperStub: getDelegate returns null and every other method throws a
 * NullPointerException through `throw null`. Two things differ: close is synchronized, and the
 * constructor throws too.
 */
package app.sqlite;

import androidx.room.DelegatingOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class SynchronizedOpenHelperStub implements SupportSQLiteOpenHelper, DelegatingOpenHelper
{
    @Override
    public final SupportSQLiteOpenHelper getDelegate()
    {
        return null;
    }

    @Override
    public final String getDatabaseName()
    {
        throw null;
    }

    @Override
    public final SupportSQLiteDatabase getWritableDatabase()
    {
        throw null;
    }

    @Override
    public final SupportSQLiteDatabase getReadableDatabase()
    {
        throw null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(final boolean enabled)
    {
        throw null;
    }

    @Override
    public final synchronized void close()
    {
        throw null;
    }

    public SynchronizedOpenHelperStub()
    {
        // This is the only constructor, so every `new SynchronizedOpenHelperStub()` throws before
        // any method can run.
        throw null;
    }
}

package app.sqlite;

public final class SynchronizedOpenHelperStub implements dbhelper.OpenHelper, delegates.DelegatingHelper
{
    @Override
    public final dbhelper.OpenHelper getDelegate()
    {
        return null;
    }

    @Override
    public final String getDatabaseName()
    {
        throw null;
    }

    @Override
    public final dbhelper.Database getDatabase()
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

    /**
     * The constructor always throws NullPointerException, so no instance can exist and the methods
     * above are never reached.
     */
    public SynchronizedOpenHelperStub()
    {
        throw null;
    }
}

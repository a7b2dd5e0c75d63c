package app.sqlite;

/**
 * Placeholder with no delegate: getDelegate returns null and every other member throws
 * NullPointerException.
 */
public final class OpenHelperStub implements dbhelper.OpenHelper, delegates.DelegatingHelper {
    @Override
    public final dbhelper.OpenHelper getDelegate() {
        return null;
    }

    @Override
    public final String getDatabaseName() {
        throw null;
    }

    @Override
    public final dbhelper.Database getDatabase() {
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

package app.closeables;

import closing.Closeables;

import engine.RegistryEngine;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class CloseableRegistry {
    public final RegistryEngine engine;
    public final LinkedHashMap entries;
    public final LinkedHashSet names;
    /**
     * Volatile, so a write on one thread is seen by reads on other threads.
     */
    public volatile boolean closed;

    public CloseableRegistry() {
        this.engine = new RegistryEngine();
        this.entries = new LinkedHashMap();
        this.names = new LinkedHashSet();
    }

    /**
     * Null is ignored; any exception from closing is rethrown wrapped in a RuntimeException rather
     * than swallowed.
     */
    public static void closeQuietly(AutoCloseable autoCloseable) {
        if (autoCloseable != null) {
            try {
                Closeables.close(autoCloseable);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}

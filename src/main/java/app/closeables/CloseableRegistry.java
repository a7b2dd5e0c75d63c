package app.closeables;





import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class CloseableRegistry {
    public final Object engine;
    public final LinkedHashMap entries;
    public final LinkedHashSet names;
    /**
     * Volatile, so a write on one thread is seen by reads on other threads.
     */
    public volatile boolean closed;

    public CloseableRegistry() {
        this.engine = new Object();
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
                autoCloseable.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}

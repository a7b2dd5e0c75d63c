/*
 * Holds a lock object, a key-to-closeable map and a set of closeables, both kept in insertion
 * order, plus a volatile cleared flag that other threads can read without the lock.
 */
package app.closeables;





import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class CloseableRegistry {
    public final Object lock;
    public final LinkedHashMap keyToCloseables;
    public final LinkedHashSet closeables;
    public volatile boolean isCleared;

    public CloseableRegistry() {
        this.lock = new Object();
        this.keyToCloseables = new LinkedHashMap();
        this.closeables = new LinkedHashSet();
    }

    /**
     * A null argument does nothing; any Exception thrown by close is rethrown as a
     * RuntimeException that wraps it as the cause.
     */
    public static void closeWithRuntimeException(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}

package lazy;

/**
 * Stand-in for a library's lazy value source, which this build does not carry: only the factory
 * app.ui.MultiListener implements.
 */
public interface LazySource {
    interface Factory {
        Object create();
    }
}

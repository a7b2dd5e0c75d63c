package values;

/**
 * Stand-in for a library's value supplier, which this build does not carry.
 */
public interface ValueSupplier {
    Object obtain();
}

package crash;

/**
 * Stand-in for the crash reporter's native component type, which this build does not carry.
 */
public interface Component {
}

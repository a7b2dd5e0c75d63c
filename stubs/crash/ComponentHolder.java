package crash;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the crash reporter's holder of its native component: the component arrives later
 * and is kept in reference.
 */
public final class ComponentHolder {
    public final AtomicReference<Component> reference = new AtomicReference<>();
}

/*
 * Kotlin property that also acts as a one-argument function, with an explicit get.
 */
package app.functional.callbacks;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public interface KeyedValueGetter<T, V> extends KProperty<V>, Function1<T, V> {
    V get(final T key);
}

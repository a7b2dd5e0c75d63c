package app.functional.callbacks;

import functions.OneArgFunction;

/**
 * A value property that also works as a one-argument function of its key.
 */
public interface KeyedValueGetter<T, V> extends ValueProperty<V>, OneArgFunction<T, V> {
    V get(final T key);
}

package app.functional.callbacks;

import functions.TwoArgFunction;

/**
 * A value property that also works as a two-argument function and can be reset.
 */
public interface KeyedTripleCallback<D, E, V> extends ValueProperty<V>, TwoArgFunction<D, E, V> {
  void reset();
}

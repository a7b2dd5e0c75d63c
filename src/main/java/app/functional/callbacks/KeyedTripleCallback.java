/*
 * Kotlin property that can also be called with two arguments and reset.
 */
package app.functional.callbacks;

import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

public interface KeyedTripleCallback<D, E, V> extends KProperty<V>, Function2<D, E, V> {
  void reset();
}

/*
 * Holds a function that turns a DataStore CorruptionException into a value of type T, kept in one
 * public final field.
 */
package app.datastore;

import androidx.datastore.core.CorruptionException;

import kotlin.jvm.functions.Function1;

public final class CorruptionHandlerHolder<T> {
    public final Function1<CorruptionException, T> handler;

    public CorruptionHandlerHolder(final Function1<? super CorruptionException, ? extends T> handler) {
        // The unchecked cast narrows the wildcard bounds to the field's exact type.
        this.handler = (Function1<CorruptionException, T>)handler;
    }
}

package app.datastore;

import androidx.datastore.core.CorruptionException;

import functions.SingleArgFunction;

public final class CorruptionHandlerHolder<T> {
    public final SingleArgFunction<CorruptionException, T> handler;

    public CorruptionHandlerHolder(final SingleArgFunction<? super CorruptionException, ? extends T> handler) {
        // This unchecked cast only narrows the wildcards, which is sound because the function
        // takes a CorruptionException and returns a T.
        this.handler = (SingleArgFunction<CorruptionException, T>)handler;
    }
}

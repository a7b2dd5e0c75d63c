package db.pool;

import androidx.room.TransactionScope;
import androidx.room.Transactor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The pooled connection whose suspended transaction calls the continuations in this package
 * resume. Room's own class for it is not public, so only the three calls they make are named here;
 * each returns the result or COROUTINE_SUSPENDED.
 */
public interface ConnectionPool {
    Object beginTransaction(Transactor.SQLiteTransactionType type,
            Continuation<? super Unit> continuation);

    Object endTransaction(boolean commit, Continuation<? super Unit> continuation);

    <R> Object transaction(Transactor.SQLiteTransactionType type,
            Function2<? super TransactionScope<R>, ? super Continuation<? super R>, ?> block,
            Continuation<? super R> continuation);
}

/*
 * Lets a suspended ConnectionPool.beginTransaction call resume: invokeSuspend records the value it
 * resumed with, marks label, and calls back into the pool with this object as the continuation.
 */
package db.pool;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import androidx.room.Transactor;
import kotlinx.coroutines.sync.Mutex;

/**
 * Keeps the locals of beginTransaction, type and mutex, alive while that call is suspended.
 */
@DebugMetadata(c = "androidx.room.coroutines.PooledConnectionImpl", f = "ConnectionPoolImpl.kt", l = 629, m = "beginTransaction")
public final class BeginTransactionContinuation extends ContinuationImpl {
    public Transactor.SQLiteTransactionType type;
    public Mutex mutex;
    public Object result;
    public int label;
    public final ConnectionPool pool;

    public BeginTransactionContinuation(ConnectionPool pool, ContinuationImpl continuation) {
        super(continuation);
        this.pool = pool;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting only the sign bit marks a resumption and leaves the lower bits of label, the
        // suspension point, unchanged.
        this.label |= Integer.MIN_VALUE;
        // The type argument is null because type and mutex from before the suspension are held in
        // this object's fields.
        return this.pool.beginTransaction(null, this);
    }
}

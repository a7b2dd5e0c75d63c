/*
 * Keeps the state of a ConnectionPool.transaction call that can suspend at several points, and
 * resumes it by calling transaction with null arguments and this object.
 */
package db.pool;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "androidx.room.coroutines.PooledConnectionImpl", f = "ConnectionPoolImpl.kt", l = {464, 468, 482, 482, 482}, m = "transaction")
public final class TransactionContinuation<R> extends ContinuationImpl {
    public Object value;
    public int state;
    // Keeps a caught Throwable across a suspension so it can still be handled after the call
    // resumes.
    public Throwable exception;
    public Object result;
    public int label;
    public final ConnectionPool pool;

    public TransactionContinuation(ConnectionPool pool, ContinuationImpl continuation) {
        super(continuation);
        this.pool = pool;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.pool.transaction(null, null, this);
    }
}

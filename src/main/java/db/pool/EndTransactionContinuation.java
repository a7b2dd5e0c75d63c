/*
 * Lets a suspended ConnectionPool.endTransaction call resume: invokeSuspend stores the resumed
 * value, sets the top bit of label and passes this object back to endTransaction.
 */
package db.pool;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.sync.Mutex;

/**
 * Keeps successful and mutex for endTransaction while that call is suspended.
 */
@DebugMetadata(c = "androidx.room.coroutines.PooledConnectionImpl", f = "ConnectionPoolImpl.kt", l = 629, m = "endTransaction")
public final class EndTransactionContinuation extends ContinuationImpl {
    public boolean successful;
    public Mutex mutex;
    public Object result;
    public int label;
    public final ConnectionPool pool;

    public EndTransactionContinuation(ConnectionPool pool, ContinuationImpl continuation) {
        super(continuation);
        this.pool = pool;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The literal false is not the caller's flag; the successful field keeps the value that
        // was current when the call suspended.
        return this.pool.endTransaction(false, this);
    }
}

package i4;

import com.google.android.datatransport.TransportScheduleCallback;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/** Schedules events by running an {@link a_2} task on the executor. */
public final class c_2 implements e_2 {
    public static final Logger f = Logger.getLogger(TransportRuntime.class.getName());
    public final Executor b;
    public final com.google.android.datatransport.runtime.backends.BackendRegistry c;
    public final WorkScheduler a;
    public final com.google.android.datatransport.runtime.scheduling.persistence.EventStore d;
    public final com.google.android.datatransport.runtime.synchronization.SynchronizationGuard e;

    public c_2(Executor b, com.google.android.datatransport.runtime.backends.BackendRegistry c, WorkScheduler a, com.google.android.datatransport.runtime.scheduling.persistence.EventStore d, com.google.android.datatransport.runtime.synchronization.SynchronizationGuard e) {
        this.b = b;
        this.c = c;
        this.a = a;
        this.d = d;
        this.e = e;
    }

    @Override
    public final void a(TransportContext transportContext, EventInternal event, TransportScheduleCallback callback) {
        // Returns at once; backend lookup, storage and the callback all run later on executor b,
        // possibly on another thread.
        a_2 task = new a_2(this, transportContext, callback, event);
        b.execute(task);
    }
}

/*
 * Queues transport events without blocking the caller. schedule wraps each event in a
 * ScheduleEventTask run on the executor. That task finds the backend in backendRegistry and runs a
 * PersistEventSection under guard, which writes to eventStore and asks workScheduler for a run.
 * The final fields are set once and read by those tasks, possibly from executor threads.
 */
package i4;

import com.google.android.datatransport.TransportScheduleCallback;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/** Schedules events by running a {@link ScheduleEventTask} on the executor. */
public final class DefaultScheduler implements Scheduler {
    /**
     * The logger is named after TransportRuntime, so warnings from scheduling appear under that
     * logger name.
     */
    public static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());
    public final Executor executor;
    public final com.google.android.datatransport.runtime.backends.BackendRegistry backendRegistry;
    public final WorkScheduler workScheduler;
    public final com.google.android.datatransport.runtime.scheduling.persistence.EventStore eventStore;
    public final com.google.android.datatransport.runtime.synchronization.SynchronizationGuard guard;

    /**
     * The arguments are stored as given. ScheduleEventTask and PersistEventSection read these
     * fields directly when they run.
     */
    public DefaultScheduler(Executor executor, com.google.android.datatransport.runtime.backends.BackendRegistry backendRegistry, WorkScheduler workScheduler, com.google.android.datatransport.runtime.scheduling.persistence.EventStore eventStore, com.google.android.datatransport.runtime.synchronization.SynchronizationGuard guard) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }

    @Override
    public final void schedule(TransportContext transportContext, EventInternal event, TransportScheduleCallback callback) {
        // Returns at once; backend lookup, storage and the callback all run later on the executor,
        // possibly on another thread.
        executor.execute(new ScheduleEventTask(this, transportContext, callback, event));
    }
}

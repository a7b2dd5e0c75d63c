/*
 * Critical section run by the scheduler's guard, first storing the decorated event and then asking
 * the work scheduler to process its transport.
 */
package i4;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.EventInternal;

/** Persists the event and schedules a run for its transport. */
public final class PersistEventSection implements com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection {
    public final DefaultScheduler scheduler;
    public final TransportContext transportContext;
    public final EventInternal event;

    public PersistEventSection(DefaultScheduler scheduler, TransportContext transportContext, EventInternal event) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public final Object execute() {
        scheduler.eventStore.persist(transportContext, event);
        // Scheduling follows persisting so the work finds the event stored; 1 is passed as the
        // attempt number.
        scheduler.workScheduler.schedule(transportContext, 1);
        return null;
    }
}

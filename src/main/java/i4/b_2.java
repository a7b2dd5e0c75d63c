package i4;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.EventInternal;

/** Persists the event and schedules a run for its transport. */
public final class b_2 implements com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection {
    public final DefaultScheduler scheduler;
    public final TransportContext transportContext;
    public final EventInternal event;

    public b_2(DefaultScheduler scheduler, TransportContext transportContext, EventInternal event) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public final Object execute() {
        EventInternal event = this.event;
        DefaultScheduler scheduler = this.scheduler;
        com.google.android.datatransport.runtime.scheduling.persistence.EventStore store = scheduler.eventStore;
        TransportContext transportContext = this.transportContext;
        // Persists the event before asking the work scheduler to run this transport; returns null
        // because there is no result.
        store.persist(transportContext, event);
        scheduler.workScheduler.schedule(transportContext, 1);
        return null;
    }
}

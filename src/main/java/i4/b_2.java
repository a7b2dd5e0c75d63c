package i4;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.EventInternal;

/** Persists the event and schedules a run for its transport. */
public final class b_2 implements com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection {
    public final c_2 g;
    public final TransportContext h;
    public final EventInternal i;

    public b_2(c_2 g, TransportContext h, EventInternal i) {
        this.g = g;
        this.h = h;
        this.i = i;
    }

    @Override
    public final Object execute() {
        EventInternal event = this.i;
        c_2 scheduler = this.g;
        com.google.android.datatransport.runtime.scheduling.persistence.EventStore store = scheduler.d;
        TransportContext transportContext = this.h;
        // Persists the event before asking the work scheduler to run this transport; returns null
        // because there is no result.
        store.persist(transportContext, event);
        scheduler.a.schedule(transportContext, 1);
        return null;
    }
}

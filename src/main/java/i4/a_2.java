package i4;

import com.google.android.datatransport.TransportScheduleCallback;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import com.google.android.datatransport.runtime.backends.TransportBackend;

import java.util.logging.Logger;

/**
 * Looks up the backend for the event's transport, decorates the event and
 * stores it inside the scheduler's critical section; the callback receives
 * the outcome.
 */
public final class a_2 implements Runnable {
    public final c_2 g;
    public final TransportContext h;
    public final TransportScheduleCallback i;
    public final EventInternal j;

    public a_2(c_2 g, TransportContext h, TransportScheduleCallback i, EventInternal j) {
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
    }

    @Override
    public final void run() {
        c_2 scheduler = g;
        TransportContext transportContext = h;
        String backendName = transportContext.getBackendName();
        TransportScheduleCallback callback = this.i;
        EventInternal event = j;
        Logger logger = c_2.f;
        try {
            TransportBackend backend = scheduler.c.get(backendName);
            // An unregistered backend gets a warning and an IllegalArgumentException passed to the
            // callback; nothing is stored.
            if (backend == null) {
                String message = "Transport backend '" + backendName + "' is not registered";
                logger.warning(message);
                callback.onSchedule(new IllegalArgumentException(message));
                return;
            }
            EventInternal decorated = backend.decorate(event);
            // Storage runs through scheduler.e via b_2. The callback gets null only after it
            // returns; an exception from lookup, decoration or storage reaches the callback
            // instead.
            scheduler.e.runCriticalSection(new b_2(scheduler, transportContext, decorated));
            callback.onSchedule(null);
        } catch (Exception e) {
            logger.warning("Error scheduling event " + e.getMessage());
            callback.onSchedule(e);
        }
    }
}

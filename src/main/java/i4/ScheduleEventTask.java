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
public final class ScheduleEventTask implements Runnable {
    public final DefaultScheduler scheduler;
    public final TransportContext transportContext;
    public final TransportScheduleCallback callback;
    public final EventInternal event;

    public ScheduleEventTask(DefaultScheduler scheduler, TransportContext transportContext, TransportScheduleCallback callback, EventInternal event) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.callback = callback;
        this.event = event;
    }

    @Override
    public final void run() {
        String backendName = transportContext.getBackendName();
        Logger logger = DefaultScheduler.LOGGER;
        try {
            TransportBackend backend = scheduler.backendRegistry.get(backendName);
            // An unregistered backend gets a warning and an IllegalArgumentException passed to the
            // callback; nothing is stored.
            if (backend == null) {
                String message = "Transport backend '" + backendName + "' is not registered";
                logger.warning(message);
                callback.onSchedule(new IllegalArgumentException(message));
                return;
            }
            EventInternal decorated = backend.decorate(event);
            // Storage runs through scheduler.guard via PersistEventSection. The callback gets null only after it
            // returns; an exception from lookup, decoration or storage reaches the callback
            // instead.
            scheduler.guard.runCriticalSection(new PersistEventSection(scheduler, transportContext, decorated));
            callback.onSchedule(null);
        } catch (Exception e) {
            logger.warning("Error scheduling event " + e.getMessage());
            callback.onSchedule(e);
        }
    }
}

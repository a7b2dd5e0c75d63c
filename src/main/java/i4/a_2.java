package i4;

import transport.g_2;

import d4.h_2;
import d4.j_2;

import e4.l_2;

import java.util.logging.Logger;

/**
 * Looks up the backend for the event's transport, decorates the event and
 * stores it inside the scheduler's critical section; the callback receives
 * the outcome.
 */
public final class a_2 implements Runnable {
    public final c_2 g;
    public final j_2 h;
    public final g_2 i;
    public final h_2 j;

    public a_2(c_2 g, j_2 h, g_2 i, h_2 j) {
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
    }

    @Override
    public final void run() {
        c_2 scheduler = g;
        j_2 transportContext = h;
        String backendName = transportContext.a;
        g_2 callback = this.i;
        h_2 event = j;
        Logger logger = c_2.f;
        try {
            l_2 backend = scheduler.c.a(backendName);
            // An unregistered backend gets a warning and an IllegalArgumentException passed to the
            // callback; nothing is stored.
            if (backend == null) {
                String message = "Transport backend '" + backendName + "' is not registered";
                logger.warning(message);
                callback.a(new IllegalArgumentException(message));
                return;
            }
            h_2 decorated = backend.b(event);
            // Storage runs through scheduler.e via b_2. The callback gets null only after it
            // returns; an exception from lookup, decoration or storage reaches the callback
            // instead.
            scheduler.e.l(new b_2(scheduler, transportContext, decorated));
            callback.a(null);
        } catch (Exception e) {
            logger.warning("Error scheduling event " + e.getMessage());
            callback.a(e);
        }
    }
}

package i4;

import transport.g_2;

import d4.h_2;
import d4.j_2;

/**
 * Accepts an event for a transport context; the outcome is reported to the callback.
 */
public interface e_2 {
    void a(j_2 transportContext, h_2 event, g_2 callback);
}

/*
 * Contract for accepting an event for a transport context and reporting the outcome to a callback.
 */
package i4;

import com.google.android.datatransport.TransportScheduleCallback;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public interface Scheduler {
    void schedule(TransportContext transportContext, EventInternal event, TransportScheduleCallback callback);
}

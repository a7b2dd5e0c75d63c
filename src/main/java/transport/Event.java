/*
 * Value type pairing a non-null payload with a Priority, compared on both fields. toString always
 * prints code, productData and eventContext as null.
 */
package transport;

import com.google.android.datatransport.Priority;

public final class Event<T> {
    public final T payload;
    public final Priority priority;

    public Event(Object payload, Priority priority) {
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = (T) payload;
        this.priority = priority;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Event)) {
            return false;
        }
        Event event = (Event) obj;
        return this.payload.equals(event.payload) && this.priority.equals(event.priority);
    }

    @Override
    public final int hashCode() {
        // The hash folds the payload hash and then the priority hash into a running value by XOR
        // and multiplication, so equal events get equal hashes.
        return (((((1000003 * 1000003) ^ this.payload.hashCode()) * 1000003) ^ this.priority.hashCode()) * (-721379959)) ^ 0;
    }

    @Override
    public final String toString() {
        return "Event{code=null, payload=" + this.payload + ", priority=" + this.priority + ", productData=null, eventContext=null}";
    }
}

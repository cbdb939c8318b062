/*
 * Abstract value type holding a batch of EventInternal events and an extras byte array; instances
 * come from a Builder subclass through setEvents, setExtras and build.
 */
package o;

import com.google.android.datatransport.runtime.EventInternal;

public abstract class BackendRequest {
    public abstract byte[] getExtras();

    public abstract Iterable<EventInternal> getEvents();

    public abstract static class Builder {
        public abstract Builder setEvents(Iterable<EventInternal> events);

        public abstract BackendRequest build();

        public abstract Builder setExtras(byte[] extras);
    }
}

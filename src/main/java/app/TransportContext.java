package app;

import com.google.android.datatransport.Priority;

/** A backend name, priority and extras that stored events are sent with (FloatReceiver). */
public final class TransportContext {
    public final String name;
    public final Priority priority;
    public final byte[] extras;

    TransportContext(String name, Priority priority, byte[] extras) {
        this.name = name;
        this.priority = priority;
        this.extras = extras;
    }

    public abstract static class Builder {
        public abstract Builder setPriority(Priority priority);

        public abstract Builder setExtras(byte[] extras);

        public abstract TransportContext build();
    }
}

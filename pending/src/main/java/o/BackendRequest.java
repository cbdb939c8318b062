package o;

/**
 * Abstract request holding a batch of event records and a raw extras byte array.
 */
public abstract class BackendRequest {
    public abstract byte[] getExtras();

    public abstract Iterable<EventRecord> getEvents();

    public abstract static class Builder {
        public abstract Builder setEvents(Iterable<EventRecord> events);

        public abstract BackendRequest build();

        public abstract Builder setExtras(byte[] extras);
    }
}

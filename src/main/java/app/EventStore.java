package app;

/** Plain stand-in for the transport event store that EventStoreFactory builds. */
public final class EventStore {
    final Clock wallClock;
    final Clock monotonicClock;
    final EventStoreConfig config;
    final SchemaManager schemaManager;

    public EventStore(Clock wallClock, Clock monotonicClock, EventStoreConfig config, SchemaManager schemaManager) {
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.config = config;
        this.schemaManager = schemaManager;
    }

    /** A step on a cursor or database (CursorLongReader). */
    public interface Function {
        Object apply(Object obj);
    }
}

package app;

/** Plain stand-in: the event store's limits (EventStoreFactory). */
public abstract class EventStoreConfig {
}

package app;

/** Plain stand-in: the event store's schema (EventStoreFactory). */
public abstract class SchemaManager {
}

/*
 * Builds EventStore instances from four providers: each get() call asks every provider afresh and
 * passes two clocks, the config and the schema manager to the constructor.
 */
package app;

public final class EventStoreFactory implements Factory {
    private final Provider<Clock> firstClockProvider;
    private final Provider<Clock> secondClockProvider;
    private final Provider<EventStoreConfig> configProvider;
    private final Provider<SchemaManager> schemaManagerProvider;

    public EventStoreFactory(Provider<Clock> firstClockProvider, Provider<Clock> secondClockProvider, Provider<EventStoreConfig> configProvider, Provider<SchemaManager> schemaManagerProvider) {
        this.firstClockProvider = firstClockProvider;
        this.secondClockProvider = secondClockProvider;
        this.configProvider = configProvider;
        this.schemaManagerProvider = schemaManagerProvider;
    }

    @Override
    public final Object get() {
        // Nothing is cached, so two get() calls yield two separate EventStore objects; the two
        // clock arguments go in the order of the constructor's parameters.
        return new EventStore(this.firstClockProvider.get(), this.secondClockProvider.get(), this.configProvider.get(), this.schemaManagerProvider.get());
    }
}

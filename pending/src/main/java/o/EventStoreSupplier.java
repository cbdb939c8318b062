/*
 * Supplies, through ValueFactory.get, whatever EventStoreModule.write returns; INSTANCE is the
 * shared instance to use.
 */
package o;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule;

public final class EventStoreSupplier implements ValueFactory {
    public static final EventStoreSupplier INSTANCE = new EventStoreSupplier();

    @Override
    public final Object get() {
        return EventStoreModule.write();
    }
}

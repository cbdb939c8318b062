/*
 * Supplies a StoreConfig through one shared provider instance; get obtains it from
 * EventStoreModule.AudioAttributesCompatParcelizer() and rejects a null result.
 */
package o;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule;

import java.util.Objects;

public final class EventStoreProvider implements ValueProvider
{
    public static final EventStoreProvider INSTANCE;
    
    static {
        INSTANCE = new EventStoreProvider();
    }
    
    @Override
    public final Object get() {
        final StoreConfig config = EventStoreModule.AudioAttributesCompatParcelizer();
        // A null config throws NullPointerException with this message rather than reaching
        // callers.
        Objects.requireNonNull(config, "Cannot return null from a non-@Nullable @Provides method");
        return config;
    }
}

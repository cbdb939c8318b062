package o;

import com.prirero.android.lock.data.LockProperties;

public final class LockPropertiesLoader implements PropertiesLoader {
    LockProperties properties;
    private final ValueSource loader;

    public LockPropertiesLoader(ValueSource valueSource) {
        this.loader = valueSource;
    }

    /**
     * The first fetched value is cached and later calls answer at once from it.
     */
    @Override
    public final void load(final Callback callback) {
        LockProperties lockProperties = this.properties;
        if (lockProperties == null) {
            this.loader.fetch(new ValueSource.Listener() {
                @Override
                public final void onValue(Object obj) {
                    LockProperties lockProperties = (LockProperties) obj;
                    LockPropertiesLoader.this.properties = lockProperties;
                    callback.onLoaded(lockProperties);
                }

                @Override
                public final void onEmpty() {
                }
            });
        } else {
            callback.onLoaded(lockProperties);
        }
    }

    @Override
    public final ValueDeserializer getDeserializer() {
        return this.loader.getDeserializer();
    }

    /**
     * Skips the cache and never stores a value; the listener completes only on an empty result.
     */
    @Override
    public final void loadAsync(ValueDeserializer valueDeserializer, final LoadListener loadListener) {
        this.loader.fetch(valueDeserializer, new ValueSource.Listener() {
            @Override
            public final void onEmpty() {
                loadListener.onComplete();
            }

            @Override
            public final void onValue(Object obj) {
            }
        });
    }
}

/*
 * Provides lock properties in two modes, chosen by the constructor. With a ValueSource, load,
 * loadAsync and getDeserializer go through that source. With a callback, the BackgroundTask path
 * parses the app_lock.json asset and hands the result to the callback. Each constructor leaves the
 * other mode's field null, so only the methods of the chosen mode may be used.
 */
package o;

import com.prirero.android.lock.data.LockProperties;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.InputStream;

import app.AppContextStore;

/**
 * Used to load the app lock properties: from a value source, kept once fetched, or from the asset
 * app_lock.json in the background for an AppLockDataSource callback.
 */
public final class LockPropertiesLoader extends BackgroundTask implements PropertiesLoader {
    /**
     * Filled on the first value from the source and returned directly by every later load, with no
     * refetch.
     */
    LockProperties properties;
    private ValueSource loader;

    /**
     * Written by doInBackground and read by onSuccess, so onSuccess must run after a successful
     * doInBackground.
     */
    private LockProperties lockProperties;

    private AppLockDataSource.Callback<LockProperties> listener;

    public LockPropertiesLoader(ValueSource valueSource) {
        this.loader = valueSource;
    }

    LockPropertiesLoader(final AppLockDataSource.Callback<LockProperties> listener) {
        this.listener = listener;
    }

    @Override
    public final void doInBackground() throws Exception {
        // The asset stream is passed straight to the object mapper. Any open or parse failure
        // propagates as the exception that onError reports.
        InputStream is = AppContextStore.getInstance().getContext().getAssets().open("app_lock.json");
        lockProperties = ObjectMapperFactory.getObjectMapper().readValue(is, LockProperties.class);
    }

    @Override
    public final void onSuccess() {
        listener.onResult(lockProperties);
    }

    @Override
    public final void onError(final Throwable e) {
        ErrorReporter.report(e);
    }

    /**
     * A cached value goes to the callback at once. Otherwise the source is fetched and the value
     * is stored, then delivered. If the source reports empty, the callback is never called.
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
     * Completion is reported only when the source reports empty. A delivered value is ignored and
     * the listener is not called.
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

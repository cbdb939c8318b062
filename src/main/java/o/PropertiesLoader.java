package o;

import com.prirero.android.lock.data.LockProperties;

/**
 * Loads the app lock's properties from a ValueSource (LockPropertiesLoader).
 */
public interface PropertiesLoader {

    interface Callback {
        void onLoaded(LockProperties properties);
    }

    interface LoadListener {
        void onComplete();
    }

    void load(Callback callback);

    ValueDeserializer getDeserializer();

    void loadAsync(ValueDeserializer deserializer, LoadListener listener);
}

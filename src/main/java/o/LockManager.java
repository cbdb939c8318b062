package o;

/**
 * The app lock as its screens and presenters reach it.
 */
public interface LockManager {

    /** Told when a change to the lock's settings is done. */
    interface Callback {
        void onComplete();
    }

    /** Given the lock's configuration once it is known. */
    interface PropertiesCallback {
        void onPropertiesLoaded(com.prirero.android.lock.data.LockProperties properties);
    }

    /** Told when a new code has been stored. */
    interface SaveCallback {
        void onSaved();
    }

    void loadProperties(PropertiesCallback callback);

    void saveCode(LockRequest code, SaveCallback callback);

    /** The stored code and fingerprint choice, or null before one is set. */
    LockRequest lockData();
}

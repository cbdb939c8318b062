package o;

import com.prirero.android.lock.data.LockProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app lock's configuration and tells its listeners when it is known; AppLockRepository
 * reads it from the asset app_lock.json.
 */
public final class LockPropertiesStore {

    public interface Listener {
        void onLockPropertiesChanged(LockProperties lockProperties);
    }

    private final List<Listener> listeners = new ArrayList<>();
    private final AppLockDataSource repository = new AppLockRepository();
    private LockProperties current;

    /** The loaded configuration, or null while it is not known. */
    public synchronized LockProperties getCurrentSession() {
        return current;
    }

    /** Adds the listener and, the first time, loads the configuration. */
    public void addListener(Listener listener) {
        LockProperties properties;
        synchronized (this) {
            listeners.add(listener);
            properties = current;
        }
        if (properties == null) {
            repository.loadLockProperties(new AppLockDataSource.Callback<LockProperties>() {
                @Override
                public void onResult(LockProperties result) {
                    update(result);
                }
            });
        } else {
            listener.onLockPropertiesChanged(properties);
        }
    }

    public void update(LockProperties properties) {
        List<Listener> toTell;
        synchronized (this) {
            current = properties;
            toTell = new ArrayList<>(listeners);
        }
        for (Listener listener : toTell) {
            listener.onLockPropertiesChanged(properties);
        }
    }
}

package o;

import android.content.Context;

import com.prirero.android.lock.data.LockProperties;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.AppContextStore;
import common.ErrorLogger;

/**
 * Holds the app lock's configuration, read from the asset app_lock.json, and tells its listeners
 * when it is known.
 */
public final class LockPropertiesStore {

    public interface Listener {
        void onLockPropertiesChanged(LockProperties lockProperties);
    }

    private final List<Listener> listeners = new ArrayList<>();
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
            load(AppContextStore.getInstance().getContext());
        } else {
            listener.onLockPropertiesChanged(properties);
        }
    }

    void load(Context context) {
        try (InputStream is = context.getAssets().open("app_lock.json")) {
            update(ObjectMapperFactory.getObjectMapper().readValue(is, LockProperties.class));
        } catch (Exception e) {
            ErrorLogger.logException(e);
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

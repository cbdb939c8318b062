package o;

import com.prirero.android.lock.data.LockProperties;

/** The app lock's events: the lock manager hands its configuration to a Listener when the lock may show. */
public interface LockEvents {

    interface Listener {
        void onLockEvent(LockProperties lockProperties);
    }
}

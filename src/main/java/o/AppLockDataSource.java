package o;

import com.prirero.android.lock.data.LockProperties;

/**
 * Where the app lock's configuration (app_lock.json) and its user data (the code and the
 * fingerprint choice) come from: AppLockRepository.
 */
public interface AppLockDataSource {

    /** Given a result, or told that a change is done; each caller takes the one it waits for. */
    interface Callback<T> {
        default void onResult(T result) {
        }

        default void onComplete() {
        }
    }

    void loadLockProperties(Callback<LockProperties> listener);

    /** The stored user data, or null before the user sets a code. */
    LockRequest getUserData();

    void saveUserData(LockRequest userData, Callback<LockRequest> listener);
}

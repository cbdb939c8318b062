package o;

/**
 * The app lock as its screens and presenters reach it.
 */
public interface LockManager {

    /** Told when a change to the lock's settings is done. */
    interface Callback {
        void onComplete();
    }
}

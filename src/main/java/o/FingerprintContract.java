package o;

/**
 * The app lock's fingerprint unlock: its presenter is told when the sensor accepted a finger; the
 * dialog is CursorProvider.FingerprintCallback.
 */
public interface FingerprintContract {
    interface Presenter {
        void onAuthenticated();
    }
}

package o;

/**
 * Holds the Callback type that NoOpSourceCallback implements, the one-argument read callback that
 * the no-op callbacks (NoOpCallback, NoOpReadCallback, the visible-item callbacks) implement, and the
 * Consumer that PermissionChecker implements.
 */
public final class CallbackInterfaces {
    private CallbackInterfaces() {
    }

    public interface Callback {
        void onResult(Object result);
    }

    public interface ReadCallback {
        void read(Object result);
    }

    public interface Consumer {
        void accept(Object value);
    }
}

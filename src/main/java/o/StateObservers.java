package o;

/**
 * Holds the Observer type that PermissionChecker hands a StateHolder's state to.
 */
public final class StateObservers {
    private StateObservers() {
    }

    public interface Observer {
        void onStateChanged(Object state);
    }
}

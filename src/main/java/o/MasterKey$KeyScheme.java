package o;

/**
 * Holds the Callback type that fill implements, and the Consumer that PermissionChecker implements.
 */
public final class MasterKey$KeyScheme {
    private MasterKey$KeyScheme() {
    }

    public interface Callback {
        void onResult(Object result);
    }

    public interface Consumer {
        void accept(Object value);
    }
}

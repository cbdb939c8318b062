package o;

/**
 * Holds the Callback type that fill implements.
 */
public final class MasterKey$KeyScheme {
    private MasterKey$KeyScheme() {
    }

    public interface Callback {
        void onResult(Object result);
    }
}

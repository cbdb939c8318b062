package o;

/**
 * Holds the Entry type that NoOpResultCallback takes.
 */
public final class CallbackOwner {
    private CallbackOwner() {
    }

    public static class Entry {
    }
}

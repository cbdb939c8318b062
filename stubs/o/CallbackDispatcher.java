package o;

/**
 * Stand-in: the dispatcher that o/PatternListener calls on each result. The app names nothing it dispatches to, so it does nothing.
 */
public final class CallbackDispatcher {
    private CallbackDispatcher() {
    }

    public static void dispatch() {
    }
}

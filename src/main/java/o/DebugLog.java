package o;

/**
 * The log call of o.MethodCaller, which hands it no message: nothing to write.
 */
final class DebugLog {
    private DebugLog() {
    }

    static void log() {
    }
}

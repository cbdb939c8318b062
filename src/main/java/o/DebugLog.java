package o;

/**
 * The log calls of o.MethodCaller and o.NotificationQueue, which hand them no message: nothing to
 * write.
 */
final class DebugLog {
    private DebugLog() {
    }

    static void log() {
    }

    static void error() {
    }

    static void verbose() {
    }
}

package app;

/**
 * What PropertyContinuation hands on once a task has finished.
 */
final class PropertyAccessor {
    private PropertyAccessor() {
    }

    /**
     * The finished task's result is dropped: nothing is handed on.
     */
    static Object afterTask() {
        return null;
    }
}

package o

/**
 * Receives values one at a time.
 */
public interface ValueCollector<in T> {
    /**
     * This may suspend the caller until the value has been taken.
     */
    public suspend fun emit(value: T)
}

package o

/**
 * Receives values one at a time; emit may suspend the caller.
 */
interface ValueCollector<T> {
	suspend fun emit(value: T)
}

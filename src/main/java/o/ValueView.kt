package o

/**
 * A flow whose collection checks for cancellation on each value.
 */
interface ValueView<T> : FusedFlow<T>

package o

/**
 * Contains a value.
 */
interface ValueProvider<T> : ValueSource<T> {
    /**
     * Returns the held value directly rather than another source.
     */
    fun value(): T
}

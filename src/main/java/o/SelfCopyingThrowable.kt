package o

/**
 * Self-bounded so createCopy returns the implementing throwable's own type, not just Throwable.
 */
interface SelfCopyingThrowable<T> where T : Throwable,
        T : SelfCopyingThrowable<T> {

    /**
     * Creates a copy of the current instance.
     */
    fun createCopy(): T
}

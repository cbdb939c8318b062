package o

/**
 * Read access to a list of items padded with placeholders before and after them.
 */
interface SnapshotList<T> {
    fun size(): Int
    fun dataCount(): Int
    fun placeholdersBefore(): Int
    fun placeholdersAfter(): Int
    /**
     * Returns a nullable item, so callers must handle null at any index.
     */
    operator fun get(index: Int): T?
}

package o

internal class NonNullValueCollector<T : Any>(private val values: ValueCollector<T>) : ValueCollector<Pair<Int, T?>> {
    /**
     * @param value Pair of version and value
     */
    override suspend fun emit(value: Pair<Int, T?>) {
        // Null entries, such as the initial one, are dropped.
        value.second?.let { values.emit(it) }
    }
}

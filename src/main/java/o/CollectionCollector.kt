/*
 * Adds every emitted value, nulls included, to the wrapped mutable collection.
 */
package o

class CollectionCollector<in T>(private val collection: MutableCollection<T?>) : ValueCollector<T?> {
    override suspend fun emit(value: T?) {
        collection.add(value)
    }
}

/*
 * Wraps a PageSource provider and an optional deserializer handle; each invocation calls the
 * provider again.
 */
package app

class LayoutState<Key, Value>(private val provider: () -> PageSource<Key, Value>) : () -> PageSource<Key, Value> {

    @JvmField
    var deserializer: DeserializerHandle? = null

    override fun invoke(): PageSource<Key, Value> {
        return provider()
    }

}

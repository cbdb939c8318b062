/*
 * Adapts a LayoutState into a suspend function that ignores its argument and returns the layout's
 * PageSource.
 */
package app

class LayoutProviderBlock<Key, Value>(private val layout: LayoutState<Key, Value>) : suspend (Any?) -> PageSource<Key, Value> {
    override suspend fun invoke(receiver: Any?): PageSource<Key, Value> {
        return layout.invoke()
    }
}

/*
 * Base for receive-side nodes; offering to one always reports success, and there is no undelivered
 * handler by default.
 */
package app

internal abstract class ReceiveNode<in E> : ReceiveBase(), ReceiveSource<E> {

    final override val offerResult: Any get() = OFFER_SUCCESS

    open fun undeliveredHandler(element: E): ((Throwable) -> Unit)? = null

    abstract fun enqueue(property: Receiver<*>)
}

/*
 * A cancellation listener that unlinks the given lock-free list node whether it is called through
 * invoke with any cause or through onCancellation.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package o

import kotlinx.coroutines.internal.LockFreeLinkedListNode

class RemoveOnCancel(private val deserializer: LockFreeLinkedListNode) :
    CancellationListener() {
    override fun invoke(cause: Any?) {
        deserializer.remove()
    }

    override fun onCancellation(cause: Throwable) {
        deserializer.remove()
    }

    override fun toString(): String = "RemoveOnCancel[$deserializer]"
}

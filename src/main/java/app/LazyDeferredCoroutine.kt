/*
 * Defines a deferred coroutine created inactive, through the false flag. Its block is built up
 * front but runs only when the job starts, through onStart.
 */
package app

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

internal class LazyDeferredCoroutine<T>(
    parentContext: CoroutineContext,
    block: suspend CoroutineScope.() -> T
) : DeferredCoroutine<T>(parentContext, false) {
    /**
     * This coroutine serves as both the block's receiver scope and its completion, so the block's
     * result completes this deferred.
     */
    private val continuation = block.createCoroutineUnintercepted(this, this)

    override fun onStart() {
        continuation.startCancellable(this)
    }
}

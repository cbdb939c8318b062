/*
 * Runs a handler once upstream collection ends: after a failure via FlowHelpers.invokeSafely with
 * a ThrowingCollector, then rethrows the same error; after normal completion with the downstream
 * collector wrapped in a SafeCollector and a null cause.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.internal.SafeCollector

class CatchingFlow<T>(
    private val upstream: Flow<T?>,
    private val handler: suspend (FlowCollector<T?>, Throwable?) -> Unit?
) : Flow<T?> {
    override suspend fun collect(collector: FlowCollector<T?>) {
        try {
            upstream.collect(collector)
        } catch (e: kotlin.Throwable) {
            FlowHelpers.invokeSafely(ThrowingCollector(e), handler, e)
            throw e
        }
        // The wrapper is released on both the throwing and the normal path of the handler.
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            handler(safeCollector, null)
        } catch (first: kotlin.Throwable) {
            safeCollector.releaseIntercepted()
            throw first
        }
        safeCollector.releaseIntercepted()
    }
}

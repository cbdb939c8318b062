/*
 * Base for flows whose collect wraps the downstream collector in the coroutines library's internal
 * SafeCollector, bound to the caller's coroutine context, and passes it to the subclass's
 * collectValues; the suppressions allow referring to that internal class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import kotlinx.coroutines.flow.internal.SafeCollector
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

abstract class BaseTypedSource<T> : Flow<T> {
    final override suspend fun collect(values: FlowCollector<T>) {
        val safe: SafeCollector<T> = SafeCollector(values, coroutineContext)
        try {
            collectValues(safe)
        } finally {
            // Sits in finally so the release happens whether collectValues returns, throws or is
            // cancelled.
            safe.releaseIntercepted()
        }
    }

    /**
     * Emits this source's values into [values], which [collect] wraps in a [SafeCollector].
     */
    abstract suspend fun collectValues(values: FlowCollector<T>)

}

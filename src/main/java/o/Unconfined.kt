@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.YieldContext
import kotlin.coroutines.CoroutineContext

/**
 * Dispatcher that never needs to dispatch. [dispatch] is only valid for a context
 * carrying a [YieldContext], which it marks as dispatched.
 */
object Unconfined : CoroutineDispatcher() {
    /**
     * Always false, so work runs inline and dispatch is reached only through yield.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean = false

    override fun dispatch(context: CoroutineContext, runnable: Runnable) {
        val yieldContext = context[YieldContext.Key]
        if (yieldContext !== null) {
            // The runnable is never run here; the flag only records that yield requested dispatch.
            yieldContext.dispatcherWasUnconfined = true
        } else {
            throw UnsupportedOperationException(
                "Dispatchers.Unconfined.dispatch function can only be used by the yield function. " +
                    "If you wrap Unconfined dispatcher in your code, make sure you properly delegate " +
                    "isDispatchNeeded and dispatch calls."
            )
        }
    }

    override fun toString(): String = "Dispatchers.Unconfined"
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PROPERTY_TYPE_IN_CONSTRUCTOR_ERROR")

package o

import androidx.paging.ActiveFlowTracker
import androidx.paging.ActiveFlowTracker.FlowType.PAGE_EVENT_FLOW
import androidx.paging.CachedPageEventFlow as CachedEventStream
import androidx.paging.PagingData as PagedSource
import kotlinx.coroutines.CoroutineScope as WorkScope

/**
 * Wraps the event stream of [parent] so that [flowTracker] is told when it starts
 * and completes, and caches it in [scope].
 */
class ScopedPagingFlow<T : Any> private constructor(
        private val scope: WorkScope,
        private val parent: PagedSource<T>,
        @JvmField val flowTracker: ActiveFlowTracker?) {

    /**
     * This constructor always passes a null tracker, so both hooks below do nothing.
     */
    constructor(
            scope: WorkScope,
            parent: PagedSource<T>) : this(scope = scope, parent = parent, flowTracker = null)

    /**
     * The start hook fires on collection, the completion hook when the stream ends; both are
     * cached in scope.
     */
    @JvmField
    val flow: CachedEventStream<T> = CachedEventStream(
            CompletionHookStream(
                    StartHookStream({ flowTracker?.onStart(PAGE_EVENT_FLOW) }, parent.flow),
                    { _ -> flowTracker?.onComplete(PAGE_EVENT_FLOW) }
            ),
            scope
    )
}

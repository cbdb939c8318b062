/*
 * Wraps a PagingData's page event stream with start and completion callbacks that report the page
 * event flow to an optional tracker, then caches the wrapped stream in the given scope. The
 * suppressions let this code reference paging types that are internal to the library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PROPERTY_TYPE_IN_CONSTRUCTOR_ERROR")

package o

import androidx.paging.ActiveFlowTracker
import androidx.paging.ActiveFlowTracker.FlowType.PAGE_EVENT_FLOW
import androidx.paging.CachedPageEventFlow
import androidx.paging.PagingData
import kotlinx.coroutines.CoroutineScope

/**
 * Wraps the event stream of [parent] so that [flowTracker] is told when it starts
 * and completes, and caches it in [scope].
 */
class ScopedPagingFlow<T : Any> private constructor(
        private val scope: CoroutineScope,
        private val parent: PagingData<T>,
        @JvmField val flowTracker: ActiveFlowTracker?) {

    /**
     * The public constructor leaves the tracker null, so both callbacks do nothing.
     */
    constructor(
            scope: CoroutineScope,
            parent: PagingData<T>) : this(scope = scope, parent = parent, flowTracker = null)

    @JvmField
    val flow: CachedPageEventFlow<T> = CachedPageEventFlow(
            CompletionHookStream(
                    StartHookStream({ flowTracker?.onStart(PAGE_EVENT_FLOW) }, parent.flow),
                    { _ -> flowTracker?.onComplete(PAGE_EVENT_FLOW) }
            ),
            scope
    )
}

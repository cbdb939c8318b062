package core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow

/**
 * Rebuilds keep the same upstream and change only context, capacity and overflow policy.
 */
class PassThroughFlowOperator<T>(property: CollectableFlow<out T>,
                                 context: CoroutineContext = EmptyCoroutineContext,
                                 capacity: Int = -3,
                                 onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND)
    : FlowOperator<T, T>(property, context, capacity, onBufferOverflow) {

    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): BufferedFlow<T> =
        PassThroughFlowOperator(upstream, context, capacity, onBufferOverflow)

    /**
     * Forwards every upstream value to the collector unchanged and in order.
     */
    override suspend fun collectInto(values: ValueCollector<T>) =
        upstream.collect(values)
}

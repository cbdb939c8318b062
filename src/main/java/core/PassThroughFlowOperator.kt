@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "OPT_IN_USAGE_ERROR")

package core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow as CollectableFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator as FlowOperator
import kotlinx.coroutines.flow.internal.ChannelFlow as BufferedFlow
import kotlinx.coroutines.flow.FlowCollector as ValueCollector

/**
 * Rebuilds keep the same upstream and change only context, capacity and overflow policy.
 */
class PassThroughFlowOperator<T>(property: CollectableFlow<out T>,
                                 context: CoroutineContext = EmptyCoroutineContext,
                                 capacity: Int = -3,
                                 onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND)
    : FlowOperator<T, T>(property, context, capacity, onBufferOverflow) {

    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): BufferedFlow<T> =
        PassThroughFlowOperator(flow, context, capacity, onBufferOverflow)

    /**
     * Forwards every upstream value to the collector unchanged and in order.
     */
    override suspend fun flowCollect(values: ValueCollector<T>) =
        flow.collect(values)
}

/*
 * Wraps an upstream flow in a channel-flow operator that passes its values through unchanged, so
 * buffering and context operators can be fused onto it. The file-level suppressions permit
 * subclassing the internal ChannelFlowOperator of kotlinx.coroutines. create rebuilds the operator
 * with the fused settings, and flowCollect forwards every upstream value straight to the
 * collector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "OPT_IN_USAGE_ERROR")

package core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.FlowCollector

class PassThroughFlowOperator<T>(property: Flow<out T>,
                                 context: CoroutineContext = EmptyCoroutineContext,
                                 capacity: Int = -3,
                                 onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND)
    : ChannelFlowOperator<T, T>(property, context, capacity, onBufferOverflow) {

    /**
     * Called when operators such as buffer or flowOn are fused; it keeps the same upstream flow
     * and takes only the new context, capacity and overflow policy.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        PassThroughFlowOperator(flow, context, capacity, onBufferOverflow)

    override suspend fun flowCollect(values: FlowCollector<T>) =
        flow.collect(values)
}

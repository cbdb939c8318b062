package core

import kotlinx.coroutines.flow.SharedFlow as BroadcastFlow
import kotlinx.coroutines.flow.FlowCollector as ValueCollector

/**
 * A broadcast source that is also a collector, so values can be emitted into it.
 */
interface MutableBroadcastFlow<T> : BroadcastFlow<T>, ValueCollector<T> {
    override suspend fun emit(value: T)

    fun matches(value: T): Boolean

}

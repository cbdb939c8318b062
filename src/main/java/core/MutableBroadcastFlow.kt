/*
 * Shared flow that also accepts values through emit and offers a matches predicate on values.
 */
package core

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.FlowCollector

interface MutableBroadcastFlow<T> : SharedFlow<T>, FlowCollector<T> {
    override suspend fun emit(value: T)

    fun matches(value: T): Boolean

}

/*
 * Flow collector that accepts every emitted value and ignores it.
 */
package core

import kotlinx.coroutines.flow.FlowCollector

object DiscardingCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) { }
}

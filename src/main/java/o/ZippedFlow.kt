/*
 * Merges two flows into one whose values are a transform of both flows' latest values, collecting
 * both inside a coroutineScope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

// Emits transform(latest of flow1, latest of flow2) whenever either flow emits.
internal class ZippedFlow(
    private val flow1: Flow<Any?>,
    private val flow2: Flow<Any?>,
    private val transform: suspend (Any?, Any?) -> Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val flows = arrayOf(flow1, flow2)
        coroutineScope {
            // As with combine, the transform runs only after each of the two flows has emitted at
            // least once.
            collector.combineInternal(flows, { null }) { values -> emit(transform(values[0], values[1])) }
        }
    }
}

/*
 * A Flow that runs every upstream value through a suspending side effect, via TransformCollector,
 * before its collector receives it.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TransformingFlow<T : Any?>(
    private val upstream: Flow<T>,
    private val transform: suspend (value:T) -> Unit
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(TransformCollector(collector, transform))
    }
}

/*
 * Runs the suspending transform on each value, then passes that same value to the wrapped
 * collector.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

internal class TransformCollector<T>(
    private val collector: FlowCollector<T>,
    private val transform: suspend (value:T) -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        transform(value)
        collector.emit(value)
    }
}

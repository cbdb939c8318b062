package o

/**
 * Stand-in for kotlinx.coroutines' distinct-until-changed flow (DistinctFlowImpl, private in the served 1.8.1), as o/PropertyWrapping builds and checks it: passes a value on only when its key is not equivalent to the previous one's.
 */
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DistinctValueStream<T>(
    private val upstream: Flow<T>,
    @JvmField val keySelector: (T) -> Any?,
    @JvmField val areEquivalent: (Any?, Any?) -> Boolean
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        var previousKey: Any? = NoKey
        upstream.collect { value ->
            val key = keySelector(value)
            if (previousKey === NoKey || !areEquivalent(previousKey, key)) {
                previousKey = key
                collector.emit(value)
            }
        }
    }

    private object NoKey
}

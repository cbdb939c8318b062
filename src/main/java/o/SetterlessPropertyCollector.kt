package o

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.channels.SendChannel

/**
 * Collector that hands every emitted value on to the wrapped reader.
 */
class SetterlessPropertyCollector<T: Any?>(reader: SendChannel<in T>): FlowCollector<T> {
    /**
     * Widening is sound, since a reader accepting a supertype of T accepts every T.
     */
    @Suppress("UNCHECKED_CAST")
    private val reader = reader as SendChannel<T>

    override suspend fun emit(value: T) {
        reader.send(value)
    }

}

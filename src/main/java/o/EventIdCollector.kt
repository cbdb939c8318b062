/*
 * Forwards each response's JSON text downstream as a string; a null response, or one with null
 * JSON, is dropped without emitting anything.
 */
package o

import core.CachedResponse

import kotlinx.coroutines.flow.FlowCollector

class EventIdCollector(private val collector: FlowCollector<String>): FlowCollector<CachedResponse?> {
    override suspend fun emit(value: CachedResponse?) {
        value?.responseJson?.let { collector.emit(it) }
    }
}

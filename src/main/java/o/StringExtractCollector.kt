/*
 * Reduces cached responses to their JSON text for the next collector.
 */
package o

import core.CachedResponse

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the non-null [CachedResponse.responseJson] of each payload.
 */
internal class StringExtractCollector(
        private val collector: FlowCollector<String>
) : FlowCollector<CachedResponse?> {
    override suspend fun emit(value: CachedResponse?) {
        val id = value?.responseJson
        // A null response, or one without JSON text, is dropped and nothing is emitted.
        if (id != null) {
            collector.emit(id)
        }
    }
}

package o

import core.CachedResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a flow of [CachedResponse] to the non-null [CachedResponse.responseJson] values.
 */
internal class EventIdFlow(
        private val source: Flow<CachedResponse?>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Payloads that are null or have no id produce no output.
        val adapter = StringExtractCollector(collector)
        source.collect(adapter)
    }
}

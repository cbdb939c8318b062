package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a flow of [EventPayload] to the non-null [EventPayload.id] values.
 */
internal class EventIdFlow(
        private val source: Flow<EventPayload>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Payloads that are null or have no id produce no output.
        val adapter = StringExtractCollector(collector)
        source.collect(adapter)
    }
}

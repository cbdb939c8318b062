package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the non-null [EventPayload.id] of each payload.
 */
internal class StringExtractCollector(
        private val collector: FlowCollector<String>
) : FlowCollector<EventPayload?> {
    override suspend fun emit(value: EventPayload?) {
        val id = value?.id
        // Null payloads and null ids are skipped without any signal.
        if (id != null) {
            collector.emit(id)
        }
    }
}

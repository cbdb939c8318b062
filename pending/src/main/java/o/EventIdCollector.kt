package o

import kotlinx.coroutines.flow.FlowCollector

class EventIdCollector(private val collector: FlowCollector<String>): FlowCollector<EventIdResponse?> {
    override suspend fun emit(value: EventIdResponse?) {
        // A null response or id is skipped, so downstream may get fewer items.
        value?.id?.let { collector.emit(it) }
    }
}

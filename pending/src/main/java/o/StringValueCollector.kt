package o

import kotlinx.coroutines.flow.FlowCollector

class StringValueCollector(private val collector: FlowCollector<String>) : FlowCollector<SourceItem?> {
    override suspend fun emit(value: SourceItem?) {
        // Null items and items whose text is null are dropped, never forwarded.
        value?.text?.also { collector.emit(it) }
    }
}

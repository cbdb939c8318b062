package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingCollector(
        private val values: FlowCollector<List<Map<String, Any?>>>,
        private val reference: TypeReference<List<Map<String, Any?>>>): FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Each string must hold a JSON array of objects; Jackson parse errors propagate to the
        // collector.
        values.emit(ApiClient.mapper().readValue(value, reference))
    }
}

package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingCollector<T>(
        private val values: FlowCollector<T>,
        private val reference: TypeReference<T>): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Each value must be a JSON string (for o.JsonListFlow an array of objects); Jackson parse
        // errors propagate to the collector.
        values.emit(ApiClient.mapper().readValue(value as String, reference))
    }
}

/*
 * Parses each upstream JSON string into a list of maps with the shared mapper and passes it on; a
 * parse error propagates out of emit.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonParsingCollector(private val collector: FlowCollector<List<Map<String, Any?>>>, private val reference: TypeReference<List<Map<String, Any?>>>):
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        collector.emit(ApiClient.mapper().readValue(value, reference))
    }
}

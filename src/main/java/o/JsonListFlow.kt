/*
 * Decodes each JSON string from the source flow into a list of string-keyed maps, handing parsing
 * to JsonDecodingCollector with the given type reference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonListFlow(
    private val source: Flow<String>,
    private val reference: TypeReference<List<Map<String, Any?>>>) : Flow<List<Map<String, Any?>>> {

    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        source.collect(JsonDecodingCollector(collector, reference))
    }
}

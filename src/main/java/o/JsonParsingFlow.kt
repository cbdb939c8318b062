/*
 * Turns a flow of JSON strings into a flow of parsed map lists by collecting the upstream through
 * JsonParsingCollector; no work happens until collect is called.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonParsingFlow(private val upstream: Flow<String>, private val reference: TypeReference<List<Map<String, Any?>>>) : Flow<List<Map<String, Any?>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        upstream.collect(JsonParsingCollector(collector, reference))
    }
}

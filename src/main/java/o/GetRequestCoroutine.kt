/*
 * Performs a GET through the repository using the given headers and cache flag, parses the
 * response into the reference type, and emits the result.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import core.DataRepository
import kotlinx.coroutines.flow.FlowCollector

class GetRequestCoroutine(
    private val apiClient: DataRepository,
    private val url: String,
    private val headers: Map<String, String>,
    private val useCache: Boolean,
    private val reference: TypeReference<*>
) {
    suspend fun run(values: FlowCollector<Any?>) {
        // A null fetch result is emitted as null rather than being parsed.
        values.emit(
            apiClient.fetch("GET", url, null, headers = headers, useCache = useCache)
                ?.let { ApiClient.mapper().readValue(it, reference) }
        )
    }
}

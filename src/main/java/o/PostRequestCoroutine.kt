/*
 * Sends a POST through the repository with the optional headers, the parameters and the cache
 * flag, then emits the response parsed into the reference type.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import core.DataRepository
import kotlinx.coroutines.flow.FlowCollector

class PostRequestCoroutine(
    private val apiClient: DataRepository,
    private val url: String,
    private val headers: Map<String, Any>?,
    private val params: Map<String, String>,
    private val useCache: Boolean,
    private val reference: TypeReference<*>) {
    suspend fun run(values: FlowCollector<Any?>) {
        // A null response skips parsing, and null is emitted instead.
        val s = apiClient.fetch("POST", url, headers, params, useCache)
        // readValue parses the response's JSON text as the reference type.
        values.emit(s?.let { ApiClient.mapper().readValue(it, reference) })
    }
}

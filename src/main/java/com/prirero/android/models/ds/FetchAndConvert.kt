/*
 * Sends one GET for the endpoint through the repository, parses the returned text with typeRef and
 * emits that single value to the given collector.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.DataRepository
import com.prirero.android.utils.ObjectMapperFactory

class FetchAndConvert(
    private val client: DataRepository,
    private val endpoint: String,
    private val additionalHeaders: MutableMap<String, String>,
    private val cache: Boolean,
    private val typeRef: TypeReference<Any>
) {
    suspend operator fun invoke(values: FlowCollector<Any?>) {
        // The extra headers and the cache flag go straight to fetch, and the body argument is null
        // for a GET.
        val content = client.fetch("GET", endpoint, null, additionalHeaders, cache) as String
        // The String is parsed as JSON text.
        val converted = ObjectMapperFactory.getObjectMapper().readValue(content, typeRef)
        values.emit(converted)
    }
}

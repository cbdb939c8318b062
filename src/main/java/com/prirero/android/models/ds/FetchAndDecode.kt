/*
 * Each invocation issues one GET to endpoint and emits the result converted to typeRef, which fits
 * it to serve as a flow builder block; fetch or conversion failures are thrown out of invoke.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import core.DataRepository
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class FetchAndDecode(private val deserializer: DataRepository, private val endpoint: String, private val additionalHeaders: Map<String, String>, private val cache: Boolean, private val typeRef: TypeReference<Any>) : suspend (FlowCollector<Any>) -> Unit {
    override suspend fun invoke(values: FlowCollector<Any>) {
        val body = deserializer.fetch("GET", endpoint, null, additionalHeaders, cache)
        // convertValue remaps the fetched object in memory rather than parsing text.
        values.emit(ObjectMapperFactory.getObjectMapper().convertValue(body, typeRef))
    }
}

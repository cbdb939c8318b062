package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import core.ApiClient
import core.ValueCollector

class FetchAndDecode(private val deserializer: ApiClient, private val endpoint: String, private val additionalHeaders: Map<String, String>, private val cache: Boolean, private val typeRef: TypeReference<Any>) : suspend (ValueCollector<Any>) -> Unit {
    override suspend fun invoke(values: ValueCollector<Any>) {
        // Failures from read or convertValue propagate to the collector, unlike FetchAndReport.
        val body = deserializer.read("GET", endpoint, additionalHeaders = additionalHeaders, cache = cache)
        // Exactly one value is emitted per invocation.
        values.emit(ApiClient.mapper.convertValue(body, typeRef))
    }
}

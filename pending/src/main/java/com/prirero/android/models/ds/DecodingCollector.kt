package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import core.ApiClient
import core.ValueCollector

class DecodingCollector(private val collector: ValueCollector<Any>, private val typeRef: TypeReference<Any>) : ValueCollector<String> {
    override suspend fun emit(t: String) {
        // Unparseable JSON throws out of emit, ending the upstream collection.
        collector.emit(ApiClient.mapper.readValue(t, typeRef))
    }
}

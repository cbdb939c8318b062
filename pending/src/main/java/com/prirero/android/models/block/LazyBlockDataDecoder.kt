package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import common.ApiClient
import common.ValueCollector

internal class LazyBlockDataDecoder(
    private val collector: ValueCollector<Any?>,
    private val typeRef: TypeReference<Any?>
) : ValueCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Every upstream value must be a String; a null or non-String value fails this cast before
        // decoding.
        val decoded: Any? = ApiClient.objectMapper().readValue(value as String, typeRef)

        collector.emit(decoded)
    }

}

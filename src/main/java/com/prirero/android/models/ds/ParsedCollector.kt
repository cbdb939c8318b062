/*
 * Deserializes each incoming JSON string into T with Jackson and forwards the result to the
 * wrapped collector.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class ParsedCollector<T>(
    private val collector: FlowCollector<T>,
    private val typeRef: TypeReference<T>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // If Jackson fails to parse, the exception propagates from here and nothing reaches the
        // downstream collector.
        val parsed = ObjectMapperFactory.getObjectMapper().readValue<T>(value, typeRef)
        collector.emit(parsed)
    }
}

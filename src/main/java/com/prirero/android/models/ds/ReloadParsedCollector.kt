package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/**
 * Parse each JSON string with the given type reference and emit the result.
 *
 * @param collector Downstream collector receiving the parsed values
 * @param typeRef Jackson type reference for conversion
 */
internal class ReloadParsedCollector<T>(
    private val collector: FlowCollector<T>,
    private val typeRef: TypeReference<T>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // Parsing runs inside emit, so a malformed string throws back through the upstream collect
        // call, and nothing reaches the downstream collector.
        val parsed = ObjectMapperFactory.getObjectMapper().readValue<T>(value, typeRef)
        collector.emit(parsed)
    }
}

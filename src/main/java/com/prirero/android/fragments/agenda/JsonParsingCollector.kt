/*
 * Generic collector that parses each incoming JSON string into T with the ObjectMapperFactory
 * mapper and forwards it; malformed input throws from emit.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class JsonParsingCollector<T>(private val collector: FlowCollector<T>, private val typeRef: TypeReference<T>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val parsed: T = ObjectMapperFactory.getObjectMapper().readValue(value, typeRef)
        collector.emit(parsed)
    }
}

/*
 * Each upstream value must be a String, otherwise a ClassCastException is thrown. It is parsed as
 * JSON with the shared mapper into a list of maps and forwarded downstream.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import app.EventRepository

class ParsedPostSlidesCollector(
    private val collector: FlowCollector<List<Map<String, Any?>>>,
    private val typeRef: TypeReference<List<Map<String, Any?>>>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(
            EventRepository.jacksonMapper.readValue(value as String, typeRef)
        )
    }
}

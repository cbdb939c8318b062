/*
 * Parses each incoming string as JSON into a filter category list with the shared object mapper,
 * then emits it downstream; malformed text throws before emitting.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class FilterLoad4Collector(private val collector: FlowCollector<List<FilterCategory>>, private val typeRef: TypeReference<List<FilterCategory>>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        collector.emit(ObjectMapperFactory.getObjectMapper().readValue(value, typeRef))
    }
}

package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import datastore.DataSourceLoader
import kotlinx.coroutines.flow.FlowCollector

class JsonParsingCollector<T>(private val collector: FlowCollector<T>, private val typeRef: TypeReference<T>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Malformed JSON makes readValue throw, which ends collection before anything is emitted.
        val parsed: T = DataSourceLoader.objectMapper().readValue(value, typeRef)
        collector.emit(parsed)
    }
}

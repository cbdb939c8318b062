package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference
import common.ApiClient
import kotlinx.coroutines.flow.FlowCollector

class SlotsJsonCollector(private val collector: FlowCollector<List<BaseAgendaRowInfo>>, private val typeRef: TypeReference<List<BaseAgendaRowInfo>>) :
    FlowCollector<String> {

    override suspend fun emit(value: String) {
        // Each string is parsed whole into one list; a parse error propagates out of the upstream
        // collect.
        val slots = ApiClient.mapper().readValue(value, typeRef)
        collector.emit(slots)
    }

}

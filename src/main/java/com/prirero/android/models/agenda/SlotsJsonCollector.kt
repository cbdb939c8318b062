/*
 * Adapts an agenda-row collector to accept JSON strings: each emitted string is parsed with the
 * given type reference and the list is forwarded downstream, with parse errors propagating to the
 * emitter.
 */
package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class SlotsJsonCollector(private val collector: FlowCollector<List<BaseAgendaRowInfo>>, private val typeRef: TypeReference<List<BaseAgendaRowInfo>>) :
    FlowCollector<String> {

    override suspend fun emit(value: String) {
        val slots = ObjectMapperFactory.getObjectMapper().readValue(value, typeRef)
        collector.emit(slots)
    }

}

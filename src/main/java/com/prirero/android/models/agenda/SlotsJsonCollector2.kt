/*
 * Accepts JSON strings, decodes each with the shared mapper and the supplied type reference, and
 * forwards the resulting agenda-row list to the wrapped collector; parse errors reach the emitter.
 */
package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class SlotsJsonCollector2(private val collector: FlowCollector<List<BaseAgendaRowInfo>>, private val typeRef: TypeReference<List<BaseAgendaRowInfo>>) :
    FlowCollector<String> {

    override suspend fun emit(value: String) {
        val slots = ObjectMapperFactory.getObjectMapper().readValue(value, typeRef)
        collector.emit(slots)
    }

}

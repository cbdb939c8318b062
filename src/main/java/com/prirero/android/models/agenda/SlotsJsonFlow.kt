/*
 * Turns a flow of JSON strings into a flow of agenda-row lists; each collect subscribes to the
 * source through a fresh SlotsJsonCollector, so parsing happens lazily per emission.
 */
package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SlotsJsonFlow(private val source: Flow<String>, private val typeRef: TypeReference<List<BaseAgendaRowInfo>>) : Flow<List<BaseAgendaRowInfo>> {

    override suspend fun collect(collector: FlowCollector<List<BaseAgendaRowInfo>>) {
        source.collect(
            SlotsJsonCollector(collector, typeRef)
        )
    }

}

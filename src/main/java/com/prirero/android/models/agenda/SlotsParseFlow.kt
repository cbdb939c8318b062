/*
 * A cold flow that parses an upstream of JSON strings into row lists; each collect builds a fresh
 * emitter and collects the upstream once.
 */
package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SlotsParseFlow(
        private val upstream: Flow<String>,
        private val typeRef: TypeReference<List<BaseAgendaRowInfo>>
): Flow<List<BaseAgendaRowInfo>> {
    override suspend fun collect(collector: FlowCollector<List<BaseAgendaRowInfo>>) {
        val emitter = SlotsParseEmitter(collector, typeRef)
        upstream.collect(emitter)
    }
}

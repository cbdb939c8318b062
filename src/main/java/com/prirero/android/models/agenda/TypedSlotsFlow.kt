/*
 * Turns a flow of JSON strings into agenda row lists: each collect wraps the downstream collector
 * in a SlotsJsonCollector with the stored TypeReference, then collects the source through it.
 */
package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypedSlotsFlow(
    private val source: Flow<String>,
    private val typeRef: TypeReference<List<BaseAgendaRowInfo>>
) : Flow<List<BaseAgendaRowInfo>> {

    override suspend fun collect(collector: FlowCollector<List<BaseAgendaRowInfo>>) {
        return source.collect(
            SlotsJsonCollector(
                collector,
                typeRef
            )
        )
    }
}

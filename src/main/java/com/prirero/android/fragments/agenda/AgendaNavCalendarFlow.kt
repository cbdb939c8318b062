package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: each collect re-collects source, passing every item with typeRef through
 * CalendarInfoJsonCollector (an item that is no String throws).
 */
@Suppress("UNCHECKED_CAST")
class AgendaNavCalendarFlow(private val source: Flow<Any?>, private val typeRef: TypeReference<CalendarInfo>): Flow<CalendarInfo> {

    override suspend fun collect(collector: FlowCollector<CalendarInfo>) {
        source.collect(
            CalendarInfoJsonCollector(
                collector,
                typeRef
            ) as FlowCollector<Any?>
        )
    }
}

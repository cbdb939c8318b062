package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reads each item, a JSON String, as CalendarInfo and passes it on; as with the filters' decoder,
 * other items throw.
 */
class AgendaNavCalendarCollector(private val collector: FlowCollector<CalendarInfo>, private val typeRef: TypeReference<CalendarInfo>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(ObjectMapperFactory.getObjectMapper().readValue(value as String, typeRef))
    }
}

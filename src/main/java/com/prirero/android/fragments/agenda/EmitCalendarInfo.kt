/*
 * POSTs through the repository's fetch, converts the returned value to CalendarInfo with the
 * shared object mapper, and emits it to the given collector.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import com.prirero.android.utils.ObjectMapperFactory
import core.DataRepository

private suspend fun DataRepository.emitCalendarInfo(
    collector: FlowCollector<CalendarInfo>,
    endpoint: String,
    bodyWithRequiredParams: Map<String, Any>?,
    additionalHeaders: Map<String, String>,
    cache: Boolean,
    typeRef: TypeReference<CalendarInfo>
) {
    // convertValue maps an already decoded value rather than text; fetch and conversion errors
    // propagate uncaught.
    collector.emit(ObjectMapperFactory.getObjectMapper().convertValue(fetch("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache), typeRef))
}

/*
 * Converts a loader's data source object to CalendarInfo with the shared object mapper and emits
 * it on the receiving collector.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<CalendarInfo>.emitConvertedSource(
    loader: SourceLoader,
    typeRef: TypeReference<CalendarInfo>
) {
    emit(ObjectMapperFactory.getObjectMapper().convertValue(loader.dataSource.source, typeRef))
}

/*
 * Converts the loader's already-loaded source object into agenda rows with Jackson's convertValue,
 * which maps an in-memory value instead of parsing text, then emits the list once.
 */
package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class SlotsFromDataSource(private val loader: SourceLoader, private val typeRef: TypeReference<List<BaseAgendaRowInfo>>) {

    suspend operator fun invoke(values: FlowCollector<List<BaseAgendaRowInfo>>) {
        val slots = ObjectMapperFactory.getObjectMapper().convertValue(loader.dataSource.source, typeRef)
        values.emit(slots)
    }

}

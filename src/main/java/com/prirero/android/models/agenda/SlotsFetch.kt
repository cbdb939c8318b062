/*
 * Performs one GET through the repository, parses the String body with the shared Jackson mapper
 * and the given type reference, and emits the resulting rows once to the collector.
 */
package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import core.DataRepository
import kotlinx.coroutines.flow.FlowCollector

class SlotsFetch(private val deserializer: DataRepository, private val endpoint: String, private val additionalHeaders: Map<String, String>, private val cache: Boolean, private val typeRef: TypeReference<List<BaseAgendaRowInfo>>) {

    suspend operator fun invoke(values: FlowCollector<List<BaseAgendaRowInfo>>) {
        // The cast fails on a non-String result, and parse errors propagate, so nothing is emitted
        // then.
        val response = deserializer.fetch(
            "GET",
            endpoint,
            null,
            additionalHeaders,
            cache
        ) as String
        val slots = ObjectMapperFactory.getObjectMapper().readValue(response, typeRef)
        values.emit(slots)
    }


}

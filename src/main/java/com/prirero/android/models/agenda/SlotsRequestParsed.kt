/*
 * Fetches agenda slots with a POST through the repository, parses the response text with the
 * shared mapper into the list type given by typeRef, and emits that list once to the collector.
 */
package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import core.DataRepository
import kotlinx.coroutines.flow.FlowCollector

class SlotsRequestParsed(
        private val deserializer: DataRepository,
        private val endpoint: String,
        private val bodyWithRequiredParams: Map<String, Any>,
        private val additionalHeaders: Map<String, String>,
        private val cache: Boolean,
        private val typeRef: TypeReference<List<BaseAgendaRowInfo>>
) {
    suspend operator fun invoke(values: FlowCollector<List<BaseAgendaRowInfo>>) {
        // Fetch errors are not caught here and propagate to the caller.
        val data = deserializer.fetch("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache)
        // A response that doesn't parse into the list type throws.
        val slots = ObjectMapperFactory.getObjectMapper().readValue(data, typeRef)
        values.emit(slots)
    }
}

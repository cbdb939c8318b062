package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference
import core.RemoteDataSource
import kotlinx.coroutines.flow.FlowCollector

class SlotsRequestParsed(
        private val deserializer: RemoteDataSource,
        private val endpoint: String,
        private val bodyWithRequiredParams: Map<*, *>,
        private val additionalHeaders: Map<*, *>,
        private val cache: Boolean,
        private val typeRef: TypeReference<List<BaseAgendaRowInfo>>
) {
    /**
     * Emits exactly one list per call; request and conversion errors reach the caller.
     */
    suspend operator fun invoke(values: FlowCollector<List<BaseAgendaRowInfo>>) {
        val data = deserializer.request("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache)
        // A response that doesn't fit the list type throws IllegalArgumentException.
        val slots = RemoteDataSource.Json.mapper().convertValue(data, typeRef)
        values.emit(slots)
    }
}

package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference
import common.ApiClient
import kotlinx.coroutines.flow.FlowCollector

class SlotsFetch(private val deserializer: ApiClient, private val endpoint: String, private val additionalHeaders: Map<String, String>, private val cache: Boolean, private val typeRef: TypeReference<List<BaseAgendaRowInfo>>) {

    suspend operator fun invoke(values: FlowCollector<List<BaseAgendaRowInfo>>) {
        // Unlike SlotsPrefetch, read failures propagate here. The cast expects the body as a
        // String; anything else throws before emitting.
        val response = deserializer.read(
            "GET",
            endpoint,
            additionalHeaders = additionalHeaders,
            cache = cache
        ) as String
        val slots = ApiClient.mapper().readValue(response, typeRef)
        values.emit(slots)
    }


}

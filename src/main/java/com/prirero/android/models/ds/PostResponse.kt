package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import core.DataRepository
import kotlinx.coroutines.flow.FlowCollector

/** Sends a POST request and emits its response converted to [typeRef]. */
suspend fun FlowCollector<Any?>.emitPostResponse(
    deserializer: DataRepository,
    endpoint: String,
    body: Map<String, Any>,
    headers: Map<String, String>,
    cache: Boolean,
    typeRef: TypeReference<Any?>
) {
    // A null or non-String response throws here, so nothing is emitted.
    val response = deserializer.fetch(
        "POST",
        endpoint,
        body,
        headers,
        cache
    ) as String
    // readValue parses the response string as JSON text.
    val value = ObjectMapperFactory.getObjectMapper().readValue(response, typeRef)
    emit(value)
}

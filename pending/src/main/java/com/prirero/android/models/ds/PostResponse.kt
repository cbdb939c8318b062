package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import common.ApiClient
import kotlinx.coroutines.flow.FlowCollector

/** Sends a POST request and emits its response converted to [typeRef]. */
suspend fun FlowCollector<Any?>.emitPostResponse(
    deserializer: ApiClient,
    endpoint: String,
    body: Map<String, Any?>,
    headers: Map<String, String?>,
    cache: Boolean,
    typeRef: TypeReference<Any?>
) {
    // A null or non-String response throws here, so nothing is emitted.
    val response = deserializer.request(
        "POST",
        endpoint,
        body,
        headers,
        cache
    ) as String
    // convertValue converts the string as a value; it does not parse JSON text.
    val value = ApiClient.objectMapper().convertValue(response, typeRef)
    emit(value)
}

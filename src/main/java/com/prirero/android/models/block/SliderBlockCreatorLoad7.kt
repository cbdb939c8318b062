/*
 * Builds a cold flow that sends a GET to the endpoint each time it is collected and emits the
 * parsed block list once.
 */
package com.prirero.android.models.block

import com.prirero.android.utils.ObjectMapperFactory
import core.DataRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Requests [endpoint] and emits the blocks parsed from the response.
 */
fun DataRepository.fetchBlocks(
    endpoint: String,
    additionalHeaders: Map<String, String>,
    cache: Boolean,
    typeRef: TypeReference<List<BlockInfo<*, *>>>,
): Flow<List<BlockInfo<*, *>>> = flow {
    // If fetch returns something other than a String, the cast throws ClassCastException and the
    // flow fails.
    val response = fetch("GET", endpoint, headers = additionalHeaders, useCache = cache) as String
    emit(ObjectMapperFactory.getObjectMapper().readValue(response, typeRef))
}

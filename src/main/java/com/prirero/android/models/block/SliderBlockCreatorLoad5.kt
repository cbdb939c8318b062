/*
 * Sends a GET to the endpoint only for its side effects: the flow completes without emitting, and
 * exceptions from fetch are logged rather than passed on.
 */
package com.prirero.android.models.block

import common.ErrorLogger
import core.DataRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Requests [endpoint] without emitting anything; failures are only reported.
 */
fun DataRepository.refreshBlocks(
    endpoint: String,
    additionalHeaders: Map<String, String>,
    cache: Boolean,
): Flow<List<BlockInfo<*, *>>> = flow {
    try {
        fetch("GET", endpoint, headers = additionalHeaders, useCache = cache)
    } catch (e: Exception) {
        ErrorLogger.log(e)
    }
}

package com.prirero.android.models.block

import app.ApiClient
import app.ErrorReporter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Requests [endpoint] without emitting anything; failures are only reported.
 */
fun ApiClient.refreshBlocks(
    endpoint: String,
    additionalHeaders: Map<String, String>?,
    cache: Boolean,
): Flow<List<BlockInfo<*, *>>> = flow {
    // Exceptions are reported and swallowed, and the response is discarded, so collectors never
    // receive a value.
    try {
        request("GET", endpoint, headers = additionalHeaders, cache = cache)
    } catch (e: Exception) {
        ErrorReporter.report(e)
    }
}

package com.prirero.android.models.block

import core.ApiClient
import core.ErrorReporter

suspend fun ApiClient.remoteActionQuietly(
    endpoint: String,
    body: Map<String, Any?>,
    headers: Map<String, Any?>,
    cache: Boolean
) {
    // The response is discarded; any Exception is reported, never rethrown.
    try {
        remoteAction("POST", endpoint, body, headers, cache)
    } catch (e: Exception) {
        ErrorReporter.write(e)
    }
}

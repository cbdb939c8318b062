package com.prirero.android.models.ds

import common.ErrorLogger
import core.DataRepository

/** Sends a POST request; any exception is logged instead of thrown. */
suspend fun DataRepository.postOrLog(endpoint: String, body: Map<String, Any>, headers: Map<String, String>, cache: Boolean) {
    // The response is discarded, and failures reach only the log, never the caller.
    try {
        fetch(
            "POST",
            endpoint,
            body,
            headers,
            cache
        )
    } catch (e: Exception) {
        ErrorLogger.log(e)
    }
}

package com.prirero.android.models.ds

import common.ApiClient
import common.LogBook

/** Sends a POST request; any exception is logged instead of thrown. */
suspend fun ApiClient.postOrLog(endpoint: String, body: Map<String, Any?>, headers: Map<String, String?>, cache: Boolean) {
    // The response is discarded, and failures reach only the log, never the caller.
    try {
        request(
            "POST",
            endpoint,
            body,
            headers,
            cache
        )
    } catch (e: Exception) {
        LogBook.write(e)
    }
}

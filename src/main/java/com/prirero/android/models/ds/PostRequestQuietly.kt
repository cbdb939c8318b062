package com.prirero.android.models.ds

import common.ErrorLogger

/** Sends a POST request and logs any exception instead of throwing it. */
suspend fun SourceLoader.postRequestQuietly(
    endpoint: String,
    bodyWithRequiredParams: Map<String, Any>,
    additionalHeaders: Map<String, String>,
    cache: Boolean,
) {
    try {
        repository.fetch(
            "POST",
            endpoint,
            bodyWithRequiredParams,
            additionalHeaders,
            cache
        )
    } catch (e: Exception) {
        // Failures are logged, not rethrown; the caller cannot tell whether the request succeeded.
        ErrorLogger.log(e)
    }
}

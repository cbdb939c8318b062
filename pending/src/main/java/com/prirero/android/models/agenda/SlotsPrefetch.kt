package com.prirero.android.models.agenda

import common.ApiClient
import common.ErrorReporter

class SlotsPrefetch(
    private val deserializer: ApiClient,
    private val endpoint: String,
    private val additionalHeaders: Map<String, String>,
    private val cache: Boolean
) {

    /**
     * The response is discarded, and any Exception is reported and swallowed, so a failed prefetch
     * never reaches the caller.
     */
    suspend operator fun invoke() {
        try {
            deserializer.read(
                "GET",
                endpoint,
                additionalHeaders = additionalHeaders,
                cache = cache
            )
        } catch (e: Exception) {
            // Report the failure and carry on
            ErrorReporter.report(e)
        }
    }

}

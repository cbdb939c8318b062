/*
 * Issues a GET through the repository and discards the response, so a call is made only for its
 * side effects in the repository.
 */
package com.prirero.android.models.agenda

import common.ErrorLogger
import core.DataRepository

class SlotsPrefetch(
    private val deserializer: DataRepository,
    private val endpoint: String,
    private val additionalHeaders: Map<String, String>,
    private val cache: Boolean
) {

    suspend operator fun invoke() {
        try {
            // Any Exception is logged here instead of rethrown, so the caller continues after a
            // failed request.
            deserializer.fetch(
                "GET",
                endpoint,
                null,
                additionalHeaders,
                cache
            )
        } catch (e: Exception) {
            // Report the failure and carry on
            ErrorLogger.log(e)
        }
    }

}

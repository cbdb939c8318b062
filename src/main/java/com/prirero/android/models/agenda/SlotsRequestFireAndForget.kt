/*
 * Sends a POST to the given endpoint through the repository, passing body, headers and cache flag
 * unchanged, and discards the returned data.
 */
package com.prirero.android.models.agenda

import common.ErrorLogger
import core.DataRepository
import kotlinx.coroutines.flow.FlowCollector

class SlotsRequestFireAndForget(
        private val deserializer: DataRepository,
        private val endpoint: String,
        private val bodyWithRequiredParams: Map<String, Any>,
        private val additionalHeaders: Map<String, String>,
        private val cache: Boolean
) {
    // The response is not emitted; a failed request is only reported.
    suspend operator fun invoke(values: FlowCollector<List<BaseAgendaRowInfo>>) {
        try {
            deserializer.fetch("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache)
        } catch (ex: Exception) {
            // Exceptions from fetch end here; nothing is rethrown and nothing is emitted.
            ErrorLogger.log(ex)
        }
    }
}

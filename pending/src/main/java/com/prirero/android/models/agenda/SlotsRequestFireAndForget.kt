package com.prirero.android.models.agenda

import core.ErrorReporter
import core.RemoteDataSource
import kotlinx.coroutines.flow.FlowCollector

class SlotsRequestFireAndForget(
        private val deserializer: RemoteDataSource,
        private val endpoint: String,
        private val bodyWithRequiredParams: Map<*, *>,
        private val additionalHeaders: Map<*, *>,
        private val cache: Boolean
) {
    // The response is not emitted; a failed request is only reported.
    suspend operator fun invoke(values: FlowCollector<List<BaseAgendaRowInfo>>) {
        try {
            // The result is discarded, so the collector never receives an item from this call.
            deserializer.request("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache)
        } catch (ex: Exception) {
            ErrorReporter.report(ex)
        }
    }
}

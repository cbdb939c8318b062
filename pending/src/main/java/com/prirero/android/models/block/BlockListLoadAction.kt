package com.prirero.android.models.block

import shared.ApiClient
import shared.Collector
import shared.ErrorLogger

class BlockListLoadAction(
    private val deserializer: ApiClient,
    private val endpoint: String,
    private val bodyWithRequiredParams: Map<String, Any>,
    private val additionalHeaders: Map<String, Any>,
    private val cache: Boolean,
) {
    // Sends the request and only logs failures; nothing is emitted to the collector.
    suspend operator fun invoke(values: Collector<List<BlockInfo<*, *>>>) {
        try {
            // Whatever the request returns is discarded; the collector parameter is never used.
            deserializer.request("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache)
        } catch (e: Exception) {
            ErrorLogger.write(e)
        }
    }
}

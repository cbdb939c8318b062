/*
 * Sends one POST through the repository with the given body, headers and cache flag, and throws
 * the response away; the collector is accepted but never touched.
 */
package com.prirero.android.models.block

import common.ErrorLogger
import core.DataRepository
import kotlinx.coroutines.flow.FlowCollector

class BlockListLoadAction(
    private val deserializer: DataRepository,
    private val endpoint: String,
    private val bodyWithRequiredParams: Map<String, Any>,
    private val additionalHeaders: Map<String, String>,
    private val cache: Boolean,
) {
    // Sends the request and only logs failures; nothing is emitted to the collector.
    suspend operator fun invoke(values: FlowCollector<List<BlockInfo<*, *>>>) {
        try {
            // The return value is ignored, so the cast and parsing done in BlockListConvertAction
            // never happen here.
            deserializer.fetch("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}

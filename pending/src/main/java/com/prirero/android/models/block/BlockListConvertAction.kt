package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import shared.ApiClient
import shared.Collector

class BlockListConvertAction(
    private val deserializer: ApiClient,
    private val endpoint: String,
    private val bodyWithRequiredParams: Map<String, Any>,
    private val additionalHeaders: Map<String, Any>,
    private val cache: Boolean,
    private val typeRef: TypeReference<List<BlockInfo<*, *>>>,
) {
    /**
     * Unlike the load action, request and conversion failures are not caught and reach the caller.
     */
    suspend operator fun invoke(values: Collector<List<BlockInfo<*, *>>>) {
        // A null or non-String response throws ClassCastException before anything is emitted.
        val text = deserializer.request("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache) as String
        val blockList: List<BlockInfo<*, *>> = ApiClient.Json.read().convertValue(text, typeRef)
        values.emit(blockList)
    }
}

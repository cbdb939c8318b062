/*
 * Fetches one block list with a POST through the repository, parses the text with Jackson using
 * the supplied type reference, and emits it once.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import core.DataRepository
import kotlinx.coroutines.flow.FlowCollector

class BlockListConvertAction(
    private val deserializer: DataRepository,
    private val endpoint: String,
    private val bodyWithRequiredParams: Map<String, Any>,
    private val additionalHeaders: Map<String, String>,
    private val cache: Boolean,
    private val typeRef: TypeReference<List<BlockInfo<*, *>>>,
) {
    suspend operator fun invoke(values: FlowCollector<List<BlockInfo<*, *>>>) {
        // A non-String result throws ClassCastException; fetch and parse errors reach the caller,
        // since nothing here catches them.
        val text = deserializer.fetch("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache) as String
        val blockList: List<BlockInfo<*, *>> = ObjectMapperFactory.getObjectMapper().readValue(text, typeRef)
        values.emit(blockList)
    }
}

/*
 * Parses each string from the source flow into a block list through BlockStringDecodingCollector,
 * emitting one list per string; parse errors abort collection.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BlockListReadingFlow(
    private val source: Flow<String>,
    private val typeRef: TypeReference<List<BlockInfo<*, *>>>,
) : Flow<List<BlockInfo<*, *>>> {
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) = source.collect(BlockStringDecodingCollector(collector, typeRef))
}

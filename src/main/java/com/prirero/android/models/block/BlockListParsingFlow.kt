/*
 * Maps each string of the source flow to a parsed block list via BlockStringReadingCollector, so a
 * malformed string throws and ends collection.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BlockListParsingFlow(
    private val source: Flow<String>,
    private val typeRef: TypeReference<List<BlockInfo<*, *>>>,
) : Flow<List<BlockInfo<*, *>>> {
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) = source.collect(BlockStringReadingCollector(collector, typeRef))
}

/*
 * Decodes each incoming value as JSON into a block list with the shared Jackson mapper and
 * forwards one list per value.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class BlockStringDecodingCollector(
    private val collector: FlowCollector<List<BlockInfo<*, *>>>,
    private val typeRef: TypeReference<List<BlockInfo<*, *>>>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The parameter is Any?, but only a String works; null or any other type throws here.
        val text = value as String
        val blockList: List<BlockInfo<*, *>> = ObjectMapperFactory.getObjectMapper().readValue(text, typeRef)
        collector.emit(blockList)
    }
}

/*
 * Reads each incoming JSON string into a block list through the shared mapper and the given type
 * reference, then passes it downstream.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class BlockStringReadingCollector(
    private val collector: FlowCollector<List<BlockInfo<*, *>>>,
    private val typeRef: TypeReference<List<BlockInfo<*, *>>>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Although the declared type is Any?, the cast throws for null or for any value that is
        // not a String.
        val text = value as String
        val blockList: List<BlockInfo<*, *>> = ObjectMapperFactory.getObjectMapper().readValue(text, typeRef)
        collector.emit(blockList)
    }
}

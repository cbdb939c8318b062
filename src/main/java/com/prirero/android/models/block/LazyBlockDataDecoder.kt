/*
 * Decodes each emitted string with the shared Jackson mapper and passes the result to the wrapped
 * collector.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal class LazyBlockDataDecoder(
    private val collector: FlowCollector<Any?>,
    private val typeRef: TypeReference<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Non-String values fail the cast, and parse errors escape emit.
        val decoded: Any? = ObjectMapperFactory.getObjectMapper().readValue(value as String, typeRef)

        collector.emit(decoded)
    }

}

/*
 * Parses each JSON string it receives with typeRef through the shared object mapper and emits the
 * result, like DeserializingCollector but with an untyped Any target.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import com.prirero.android.utils.ObjectMapperFactory

class ParsingCollector(
    private val values: FlowCollector<Any?>,
    private val typeRef : TypeReference<Any>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val parsed = ObjectMapperFactory.getObjectMapper().readValue(value, typeRef)
        values.emit(parsed)
    }
}

/*
 * Casts each upstream value to a String, parses that JSON into T with the shared object mapper and
 * forwards the result.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import com.prirero.android.utils.ObjectMapperFactory

class DeserializingCollector<T>(
    private val values: FlowCollector<T>,
    private val typeRef: TypeReference<T>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A parse error is thrown out of emit and ends the collection.
        val parsed = ObjectMapperFactory.getObjectMapper().readValue(value as String, typeRef)
        values.emit(parsed)
    }

}

package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/** Per-element decoder: reads each JSON string through the shared mapper,
 *  then passes the result on. */
internal class JsonDecodingCollector<T : Any>(
    private val collector: FlowCollector<T>,
    private val typeRef: TypeReference<T>,
) : FlowCollector<String> {
    /**
     * Each string is decoded as it arrives; a Jackson parse failure throws and ends collection.
     */
    override suspend fun emit(value: String) {
        collector.emit(ObjectMapperFactory.getObjectMapper().readValue(value, typeRef))
    }
}

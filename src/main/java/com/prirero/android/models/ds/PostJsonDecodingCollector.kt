/*
 * Wraps a downstream collector so that each incoming JSON string is decoded into T and forwarded.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/** Same shape as [JsonDecodingCollector], used by the POST data flow. */
internal class PostJsonDecodingCollector<T : Any>(
    private val collector: FlowCollector<T>,
    private val typeRef: TypeReference<T>,
) : FlowCollector<String> {
    /**
     * Nothing here catches parse errors, so a readValue failure propagates out of emit and ends
     * collection.
     */
    override suspend fun emit(value: String) {
        collector.emit(ObjectMapperFactory.getObjectMapper().readValue(value, typeRef))
    }
}

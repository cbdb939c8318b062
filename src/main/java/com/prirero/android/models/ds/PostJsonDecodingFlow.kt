package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Same shape as [JsonDecodingFlow], used by the POST data flow. */
internal class PostJsonDecodingFlow<T : Any>(
    private val source: Flow<String>,
    private val typeRef: TypeReference<T>,
) : Flow<T> {
    /**
     * Each collect call collects source again, wrapping the downstream collector in a decoder.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(PostJsonDecodingCollector(collector, typeRef))
    }
}

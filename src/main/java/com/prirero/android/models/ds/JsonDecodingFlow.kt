package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Cold flow that pipes a raw JSON-string stream through the given
 *  [TypeReference] decoder. */
@PublishedApi
internal class JsonDecodingFlow<T : Any>(
    private val source: Flow<String>,
    private val typeRef: TypeReference<T>,
) : Flow<T> {
    /**
     * Cold: nothing is read until collected, and each collect call collects source again.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(JsonDecodingCollector(collector, typeRef))
    }
}

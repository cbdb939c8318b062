package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import core.ValueCollector
import core.ValueFlow

/**
 * Decodes each upstream string with typeRef, lazily, only once collect runs.
 */
class DecodingFlow(private val upstream: ValueFlow<String>, private val typeRef: TypeReference<Any>) : ValueFlow<Any> {
    override suspend fun collect(collector: ValueCollector<Any>) {
        upstream.collect(DecodingCollector(collector, typeRef))
    }
}

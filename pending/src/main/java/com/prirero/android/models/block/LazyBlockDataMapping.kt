package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import common.ValueCollector
import common.ValueFlow

/**
 * Maps upstream strings into an object
 */
internal class LazyBlockDataMapping(
    private val upstream: ValueFlow<Any?>,
    private val typeRef: TypeReference<Any?>
) : ValueFlow<Any?> {

    override suspend fun collect(collector: ValueCollector<Any?>) {
        // Wraps the downstream collector so each upstream string is decoded as it is emitted.
        upstream.collect(LazyBlockDataDecoder(collector, typeRef))
    }

}

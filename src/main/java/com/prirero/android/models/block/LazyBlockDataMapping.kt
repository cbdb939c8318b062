/*
 * Adds JSON decoding to an upstream flow and does no work until it is collected.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow

/**
 * Maps upstream strings into an object
 */
internal class LazyBlockDataMapping(
    private val upstream: Flow<Any?>,
    private val typeRef: TypeReference<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect builds a fresh decoder around the caller's collector.
        upstream.collect(LazyBlockDataDecoder(collector, typeRef))
    }

}

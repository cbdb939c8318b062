/*
 * Wraps a string flow so each collected string is parsed by Jackson into typeRef's type and passed
 * on to the collector.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps source strings into values of [typeRef] using Jackson.
 */
class TypeDecodingFlow(
    private val upstream: Flow<String>,
    private val typeRef: TypeReference<*>
) : Flow<Any?> {
  override suspend fun collect(values: FlowCollector<Any?>) {
    // Cold flow: nothing is read or decoded until collect runs.
    val sink = TypeDecodingSink(values, typeRef)
    upstream.collect(sink)
  }
}

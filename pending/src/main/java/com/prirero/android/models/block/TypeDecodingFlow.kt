package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import common.DataFlow
import common.ValueSink

/**
 * Maps source strings into values of [typeRef] using Jackson.
 */
class TypeDecodingFlow(
    private val upstream: DataFlow<String>,
    private val typeRef: TypeReference<*>
) : DataFlow<Any?> {
  /**
   * Each collect wraps values in a new sink, so decoding runs once per collection.
   */
  override suspend fun collect(values: ValueSink<Any?>) {
    val sink = TypeDecodingSink(values, typeRef)
    upstream.collect(sink)
  }
}

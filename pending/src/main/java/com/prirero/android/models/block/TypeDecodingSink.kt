package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import common.RemoteDataSource
import common.ValueSink

/**
 * Parses each source string with [typeRef] and passes the result on.
 */
class TypeDecodingSink(
    private val values: ValueSink<Any?>,
    private val typeRef: TypeReference<*>
) : ValueSink<String> {
  override suspend fun emit(value: String) {
    val rawSource = value

    // Malformed JSON throws here and propagates to the upstream collector; nothing reaches values
    // then.
    val json = RemoteDataSource.mapper().readValue(rawSource, typeRef)
    values.emit(json)
  }
}

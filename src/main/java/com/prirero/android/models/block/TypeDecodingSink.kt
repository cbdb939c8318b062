package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/**
 * Parses each source string with [typeRef] and passes the result on.
 */
class TypeDecodingSink(
    private val values: FlowCollector<Any?>,
    private val typeRef: TypeReference<*>
) : FlowCollector<String> {
  override suspend fun emit(value: String) {
    val rawSource = value

    // Malformed JSON throws here and propagates to the upstream collector; nothing reaches values
    // then.
    val json = ObjectMapperFactory.getObjectMapper().readValue(rawSource, typeRef)
    values.emit(json)
  }
}

package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import core.DataRepository
import kotlinx.coroutines.flow.FlowCollector

/**
 * Loads [endpoint] with a GET request, then converts the response with Jackson.
 */
suspend fun fetchAndDecode(
    deserializer: DataRepository,
    endpoint: String,
    additionalHeaders: Map<String, String>,
    cache: Boolean,
    typeRef: TypeReference<Any>,
    values: FlowCollector<Any?>
) {
  // Throws ClassCastException if read returns a non-String. convertValue then treats the string as
  // a value, not as JSON text to parse.
  val stringOrNull = deserializer.fetch(
      method = "GET",
      uri = endpoint,
      body = null,
      headers = additionalHeaders,
      useCache = cache) as String?
  val value = ObjectMapperFactory.getObjectMapper().convertValue(stringOrNull, typeRef)

  values.emit(value)
}

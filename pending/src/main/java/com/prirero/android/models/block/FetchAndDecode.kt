package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import common.RemoteDataSource
import common.ValueSink

/**
 * Loads [endpoint] with a GET request, then converts the response with Jackson.
 */
suspend fun fetchAndDecode(
    deserializer: RemoteDataSource,
    endpoint: String,
    additionalHeaders: Map<String, String>,
    cache: Boolean,
    typeRef: TypeReference<Any>,
    values: ValueSink<Any?>
) {
  // Throws ClassCastException if read returns a non-String. convertValue then treats the string as
  // a value, not as JSON text to parse.
  val stringOrNull = deserializer.read(
      method = "GET",
      path = endpoint,
      headers = additionalHeaders,
      cache = cache) as String?
  val value = RemoteDataSource.mapper().convertValue(stringOrNull, typeRef)

  values.emit(value)
}

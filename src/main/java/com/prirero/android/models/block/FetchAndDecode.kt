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
  // Throws ClassCastException if read returns a non-String. readValue then parses the string as
  // JSON text.
  val stringOrNull = deserializer.fetch(
      method = "GET",
      uri = endpoint,
      body = null,
      headers = additionalHeaders,
      useCache = cache)
  val value = stringOrNull?.let { ObjectMapperFactory.getObjectMapper().readValue(it, typeRef) }

  values.emit(value)
}

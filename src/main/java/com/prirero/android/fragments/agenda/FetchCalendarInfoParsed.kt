/*
 * Performs a GET for the endpoint through the DataRepository with the stored headers and cache
 * flag. It parses the returned JSON string into CalendarInfo using the shared ObjectMapperFactory
 * mapper and the stored type reference, then emits exactly one value to the collector.
 */
package com.prirero.android.fragments.agenda

import core.DataRepository
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import com.prirero.android.utils.ObjectMapperFactory

class FetchCalendarInfoParsed {
  private val fragment: DataRepository
  private val endpoint: String
  private val additionalHeaders: Map<String, String>?
  private val cache: Boolean
  private val typeRef: TypeReference<CalendarInfo>

  operator suspend fun invoke(
    flowCollector: FlowCollector<CalendarInfo>,
  ) {
    // Neither request failures nor parse failures are caught here, so they propagate to the
    // caller.
    val jsonData: String = fragment.request("GET", endpoint, additionalHeaders = additionalHeaders, cache = cache)
    flowCollector.emit(ObjectMapperFactory.getObjectMapper().readValue(jsonData, typeRef))
  }

  constructor(
    fragment: DataRepository,
    endpoint: String,
    additionalHeaders: Map<String, String>?,
    cache: Boolean,
    typeRef: TypeReference<CalendarInfo>,
  ) {
    this.fragment = fragment
    this.endpoint = endpoint
    this.additionalHeaders = additionalHeaders
    this.cache = cache
    this.typeRef = typeRef
  }
}

/*
 * Lazily turns a flow of JSON strings into CalendarInfo values. collect wraps the downstream
 * collector in a JsonParsingCollector and subscribes to the source, so each element is parsed as
 * it arrives.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParseFlow : Flow<CalendarInfo> {
  private val source: Flow<String>
  private val typeRef: TypeReference<CalendarInfo>

  suspend override fun collect(collector: FlowCollector<CalendarInfo>) {
    val parsingCollector = JsonParsingCollector(collector, typeRef)
    source.collect(parsingCollector)
  }

  constructor(source: Flow<String>, typeRef: TypeReference<CalendarInfo>) {
    this.source = source
    this.typeRef = typeRef
  }
}

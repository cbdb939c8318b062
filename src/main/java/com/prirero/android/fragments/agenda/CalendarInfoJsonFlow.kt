/*
 * Wraps a flow of JSON strings as a flow of CalendarInfo. Nothing runs until collect, which
 * subscribes the source through a CalendarInfoJsonCollector so that each string is parsed as it
 * arrives.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CalendarInfoJsonFlow : Flow<CalendarInfo> {
  private val source: Flow<String>
  private val typeRef: TypeReference<CalendarInfo>

  suspend override fun collect(collector: FlowCollector<CalendarInfo>) {
    val parsingCollector = CalendarInfoJsonCollector(collector, typeRef)
    source.collect(parsingCollector)
  }

  constructor(source: Flow<String>, typeRef: TypeReference<CalendarInfo>) {
    this.source = source
    this.typeRef = typeRef
  }
}

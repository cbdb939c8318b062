/*
 * Lets a CalendarInfo collector accept raw JSON strings: each string is parsed with
 * AgendaNavFragment.mMapper and the stored type reference, then handed on.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.fragments.agenda.AgendaNavFragment
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector

class CalendarInfoJsonCollector : FlowCollector<String> {
  private val collector: FlowCollector<CalendarInfo>
  private val typeRef: TypeReference<CalendarInfo>

  suspend override fun emit(jsonData: String) {
    // Malformed JSON makes readValue throw out of emit, which ends the upstream collection.
    val data: CalendarInfo = AgendaNavFragment.mMapper.readValue(jsonData, typeRef)
    collector.emit(data)
  }

  constructor(collector: FlowCollector<CalendarInfo>, typeRef: TypeReference<CalendarInfo>) {
    this.collector = collector
    this.typeRef = typeRef
  }
}

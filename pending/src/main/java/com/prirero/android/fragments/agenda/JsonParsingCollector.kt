package com.prirero.android.fragments.agenda

import app.AgendaNavFragment
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector

class JsonParsingCollector : FlowCollector<String> {
  private val collector: FlowCollector<CalendarInfo>
  private val typeRef: TypeReference<CalendarInfo>

  /**
   * A string readValue cannot parse throws here and ends the whole collection instead of being
   * skipped.
   */
  suspend override fun emit(jsonData: String) {
    val data: CalendarInfo = AgendaNavFragment.mMapper.readValue(jsonData, typeRef)
    collector.emit(data)
  }

  constructor(collector: FlowCollector<CalendarInfo>, typeRef: TypeReference<CalendarInfo>) {
    this.collector = collector
    this.typeRef = typeRef
  }
}

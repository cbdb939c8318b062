/*
 * Ignores the Throwable it is given and builds a flow: cached responses for the endpoint under the
 * active event's appEIDPID pass through UrlFlow to keep non-null responseJson, then through
 * ParseFlow to become CalendarInfo values. It then emits whatever FlowHelpers.write returns for
 * that flow.
 */
package com.prirero.android.fragments.agenda

import core.DataRepository
import core.CachedResponse
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import o.FlowHelpers
import kotlinx.coroutines.flow.distinctUntilChanged

/** Error handler: emits the calendar info parsed from the locally cached response instead. */
class ActiveEventFetch {
  private val fragment: DataRepository
  private val endpoint: String

  operator suspend fun invoke(
    flowCollector: FlowCollector<CalendarInfo>,
    it: Throwable,
  ) {
    // activeEvent is lateinit; while it is unset an empty id is used
    val apsToken: String = try {
      fragment.activeEvent.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
      ""
    }

    val typeRef: TypeReference<CalendarInfo> = CalendarInfoTypeRef4()
    // Consecutive equal responses are dropped, so an unchanged cached payload is not parsed again.
    val cachedResponses: Flow<CachedResponse?> = fragment.observeResponse(
          endpoint,
          0,
          apsToken
      ).distinctUntilChanged()
    val dataResult: Flow<CalendarInfo> = ParseFlow(UrlFlow(cachedResponses), typeRef)
      .flowOn(fragment.dispatcher)
    flowCollector.emit(FlowHelpers.write(dataResult))
  }

  constructor(fragment: DataRepository, endpoint: String) {
    this.fragment = fragment
    this.endpoint = endpoint
  }
}

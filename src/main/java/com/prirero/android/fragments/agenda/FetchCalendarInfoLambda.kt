/*
 * Sends a GET for the endpoint through the DataRepository, passing the stored header map (possibly
 * null) and cache flag.
 */
package com.prirero.android.fragments.agenda

import core.DataRepository
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import o.ErrorReporter

/** Requests the endpoint without emitting anything; failures are only logged. */
class FetchCalendarInfoLambda {
  private val fragment: DataRepository
  private val endpoint: String
  private val additionalHeaders: Map<String, String>?
  private val cache: Boolean

  operator suspend fun invoke(
    flowCollector: FlowCollector<CalendarInfo>,
  ) {
    try {
      // The returned string is discarded.
      fragment.request("GET", endpoint, additionalHeaders = additionalHeaders, cache = cache)
    } catch (e: Exception) {
      ErrorReporter.report(e)
    }
  }

  constructor(
    fragment: DataRepository,
    endpoint: String,
    additionalHeaders: Map<String, String>?,
    cache: Boolean,
  ) {
    this.fragment = fragment
    this.endpoint = endpoint
    this.additionalHeaders = additionalHeaders
    this.cache = cache
  }
}

/*
 * Logs the throwable through ErrorLogger and emits nothing, so the collector gets no replacement
 * value.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import common.ErrorLogger

internal class AgendaNavCalendarErrorHandler {

    suspend operator fun invoke(values: FlowCollector<@JvmSuppressWildcards CalendarInfo?>, e: Throwable) {
      ErrorLogger.log(e)
    }
  }

package com.prirero.android.fragments.agenda

import kotlinx.coroutines.flow.FlowCollector
import common.ErrorLogger
import core.DataRepository

internal class AgendaNavFiltersRequest(private val deserializer: DataRepository, private val endpoint: String, private val bodyWithRequiredParams: MutableMap<String, Any>, private val additionalHeaders: MutableMap<String, String>, private val cache: Boolean) {

    suspend operator fun invoke(values: FlowCollector<@JvmSuppressWildcards List<FilterCategory>?>) {
      try {
        deserializer.fetch("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache)
      } catch (e: Exception) {
        ErrorLogger.log(e)
      }
    }
  }

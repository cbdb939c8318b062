package com.prirero.android.fragments.agenda

import kotlinx.coroutines.flow.FlowCollector
import o.ApiClient
import o.ErrorLogger

internal class AgendaNavFiltersRequest(private val deserializer: ApiClient, private val endpoint: String, private val bodyWithRequiredParams: MutableMap<String, Any>, private val additionalHeaders: MutableMap<String, Any>, private val cache: Boolean) {

    suspend operator fun invoke(values: FlowCollector<@JvmSuppressWildcards List<FilterCategory>?>) {
      try {
        deserializer.request("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache)
      } catch (e: Exception) {
        ErrorLogger.log(e)
      }
    }
  }

/*
 * Runs one POST fetch and emits the parsed filter list, or emits null when the fetch returns null.
 */
package com.prirero.android.fragments.agenda

import kotlinx.coroutines.flow.FlowCollector
import com.prirero.android.utils.ObjectMapperFactory
import common.ErrorLogger
import core.DataRepository

internal class AgendaNavFiltersRequest(private val deserializer: DataRepository, private val endpoint: String, private val bodyWithRequiredParams: MutableMap<String, Any>, private val additionalHeaders: MutableMap<String, String>, private val cache: Boolean) {

    suspend operator fun invoke(values: FlowCollector<@JvmSuppressWildcards List<FilterCategory>?>) {
      try {
        // Parsing uses a new AgendaNavFiltersTypeRef on each call, since no type reference is
        // passed in.
        values.emit(deserializer.fetch("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache)
          ?.let { ObjectMapperFactory.getObjectMapper().readValue(it, AgendaNavFiltersTypeRef()) })
      } catch (e: Exception) {
        ErrorLogger.log(e)
      }
    }
  }

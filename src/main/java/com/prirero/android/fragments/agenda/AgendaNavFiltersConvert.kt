/*
 * Fetches the filter list with a single POST through DataRepository and parses the response text
 * into List<FilterCategory> with the given typeRef.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import com.prirero.android.utils.ObjectMapperFactory
import core.DataRepository

internal class AgendaNavFiltersConvert(private val deserializer: DataRepository, private val endpoint: String, private val bodyWithRequiredParams: MutableMap<String, Any>, private val additionalHeaders: MutableMap<String, String>, private val cache: Boolean, private val typeRef: TypeReference<List<FilterCategory>>) {

    /**
     * Emits exactly one list per call; a null or non-String fetch result fails the cast, and
     * fetch, cast or parse errors all propagate to the caller.
     */
    suspend operator fun invoke(values: FlowCollector<@JvmSuppressWildcards List<FilterCategory>?>) {
      values.emit(
  		  ObjectMapperFactory.getObjectMapper().readValue<List<FilterCategory>>(
  		    deserializer.fetch("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache) as String,
  		    typeRef)
        )
    }
  }

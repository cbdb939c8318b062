/*
 * Emits one filter category list read from a stored response, looked up by endpoint, the request
 * body's hash and the active event's identifier; only the first value of the transformed flow is
 * emitted.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import core.DataRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

class FilterLoad14(private val service: DataRepository, private val endpoint: String, private val bodyWithRequiredParams: Map<*, *>){
    suspend operator fun invoke(values: FlowCollector<List<FilterCategory>>, e: Throwable) {
        val hashCode = bodyWithRequiredParams.hashCode()

        // When no event is active the key uses an empty string, so activeEvent is read only after
        // hasActiveEvent is true.
        val appEid = if (service.hasActiveEvent) service.activeEvent.appEIDPID else ""

        val typeRef = object : TypeReference<List<FilterCategory>>() {}
        // Stored response keyed by endpoint, body hash and event, parsed on the service's context
        values.emit(FilterLoad14Transform(DataStringFlow(flowOf(service.storedResponse(endpoint, hashCode, appEid))), typeRef).flowOn(service.dispatcher).first())
    }
}

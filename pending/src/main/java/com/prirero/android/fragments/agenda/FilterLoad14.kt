package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import o.ApiService
import kotlinx.coroutines.flow.FlowCollector
import o.FlowFactory
import o.FlowOps
import o.FlowTerminal

class FilterLoad14(private val service: ApiService, private val endpoint: String, private val bodyWithRequiredParams: Map<*, *>){
    suspend operator fun invoke(values: FlowCollector<List<FilterCategory>>, e: Throwable) {
        // Equal body maps give equal hash codes, so identical bodies share one stored response
        // key.
        val hashCode = bodyWithRequiredParams.hashCode()

        // With no active event the key still gets a value instead of a null.
        val appEid = service.activeEvent?.appEIDPID ?: ""

        // An anonymous subclass keeps the List<FilterCategory> element type available at runtime.
        val typeRef = object : TypeReference<List<FilterCategory>>() {}
        // Stored response keyed by endpoint, body hash and event, parsed on the service's context
        values.emit(FlowTerminal.await(FlowOps.flowOn(FilterLoad14Transform(FilterLoad14Source(FlowFactory.asFlow(service.loader.responseStore().observe(endpoint, hashCode, appEid))), typeRef), service.context)))
    }
}

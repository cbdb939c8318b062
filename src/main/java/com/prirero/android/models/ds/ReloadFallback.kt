package com.prirero.android.models.ds

import kotlinx.coroutines.flow.FlowCollector
import core.DataRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

class ReloadFallback(
    private val client: DataRepository,
    private val endpoint: String
) {
    // Reads the response stored for the endpoint, parses its body and emits the result.
    suspend operator fun invoke(values: FlowCollector<Any?>, e: Throwable) {
        // Without an active event the stored response is still looked up, with an empty eid.
        val eid = if (client.hasActiveEvent) { client.activeEvent.appEIDPID } else { "" }
        val typeRef = AnyTypeReferenceOfContent()
        val responses = flowOf(client.storedResponse(endpoint, 0, eid))
        // Parsing runs on the client's dispatcher, not the caller's context.
        val flow = ParsedFlow(ContentFlow(responses), typeRef).flowOn(client.dispatcher)
        values.emit(flow.first())
    }
}

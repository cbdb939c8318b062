package com.prirero.android.models.ds

import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient
import core.FlowUtils

class ReloadFallback(
    private val client: ApiClient,
    private val endpoint: String
) {
    // Re-fetches the endpoint through the service, parses the response body and emits the result.
    suspend operator fun invoke(values: FlowCollector<Any?>, e: Throwable) {
        // When the flag is off, the request is still sent, with an empty eid.
        val eid = if (client.appEidPidEnabled) { client.config.appEIDPID } else { "" }
        val typeRef = AnyTypeReferenceOfContent()
        val responses = FlowUtils.toFlow(client.service.api.write(endpoint, 0, eid))
        // Upstream fetching and parsing run on client._context, not the caller's context.
        val flow = FlowUtils.flowOn(ParsedFlow(ContentFlow(responses), typeRef), client._context)
        values.emit(FlowUtils.awaitValue(flow))
    }
}

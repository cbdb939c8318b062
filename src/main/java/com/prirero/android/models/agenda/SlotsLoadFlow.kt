/*
 * Turns a stored response into agenda rows through a one-element flow: unwrap the payload, parse
 * it on the repository dispatcher, then emit the first list.
 */
package com.prirero.android.models.agenda

import core.DataRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

class SlotsLoadFlow(
        private val deserializer: DataRepository,
        private val endpoint: String,
        private val bodyWithRequiredParams: Map<*, *>
) {
    // On failure, reads the stored response for this request and emits it instead.
    suspend operator fun invoke(values: FlowCollector<List<BaseAgendaRowInfo>>, e:Throwable) {
        // The lookup key is the body's hash, so equal bodies map to the same stored entry.
        val param = bodyWithRequiredParams.hashCode()
        val appId = if (deserializer.hasActiveEvent) deserializer.activeEvent.appEIDPID else ""
        val reqB = flowOf(deserializer.storedResponse(endpoint, param, appId))
        val unwrappedB = SlotsUnwrapFlow(reqB)
        val parsedB = SlotsParseFlow(unwrappedB, TypeRefB()).flowOn(deserializer.dispatcher)
        // first() throws if no stored payload reaches it.
        values.emit(parsedB.first())
    }
}

/*
 * Emits a replacement slot list after an error by building a one-item flow from the repository's
 * stored response for the endpoint. That response is decoded through SlotsStringFlow and
 * TypedSlotsFlow on the repository's dispatcher.
 */
package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import core.DataRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf

// On failure, loads the slots again from the endpoint and emits the first result.
suspend fun FlowCollector<List<BaseAgendaRowInfo>>.emitSlotsRecovery(
    deserializer: DataRepository,
    endpoint: String,
    e: Throwable
) {
    // appEIDPID is used only while an event is active.
    val lang = if (deserializer.hasActiveEvent) deserializer.activeEvent.appEIDPID else ""
    // The anonymous subclass keeps the generic list type available to Jackson at runtime.
    val slotsTypeRef = object : TypeReference<List<BaseAgendaRowInfo>>() {}
    val source =
        TypedSlotsFlow(
            SlotsStringFlow(flowOf(deserializer.storedResponse(endpoint, 0, lang))),
            slotsTypeRef
        ).flowOn(deserializer.dispatcher)
    emit(source.first())
}

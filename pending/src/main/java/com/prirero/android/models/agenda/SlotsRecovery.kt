package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import o.AgendaDataSource
import o.awaitFirst
import o.toFlow

// On failure, loads the slots again from the endpoint and emits the first result.
suspend fun FlowCollector<List<BaseAgendaRowInfo>>.emitSlotsRecovery(
    deserializer: AgendaDataSource,
    endpoint: String,
    e: Throwable
) {
    // appEIDPID is read only when an event id exists; otherwise an empty string is sent.
    val lang = if (deserializer.hasEventId()) deserializer.config().appEIDPID else ""
    val slotsTypeRef = object : TypeReference<List<BaseAgendaRowInfo>>() {}
    val source =
        TypedSlotsFlow(
            MappedSlotsFlow(deserializer.api().agendaService().getSlots(endpoint, 0, lang).toFlow()),
            slotsTypeRef
        ).flowOn(deserializer.dispatcher())
    // Suspends until the first list arrives, then emits that single list.
    emit(source.awaitFirst())
}

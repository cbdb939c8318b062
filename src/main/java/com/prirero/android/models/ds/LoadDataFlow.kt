package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn

/** Reads the response stored for [endpoint], decodes it as [T] on the loader's
 *  dispatcher and emits it. The app EID/PID is only looked up with an active event. */
@PublishedApi
internal suspend inline fun <reified T : Any> FlowCollector<T>.emitDataFlow(
    loader: SourceLoader,
    endpoint: String,
) {
    val appEidPid = if (loader.repository.hasActiveEvent) loader.repository.activeEvent.appEIDPID else ""
    // The anonymous subclass fixes the reified T, so Jackson sees the concrete type.
    val reference = object : TypeReference<T>() {}
    val response = flowOf(loader.repository.storedResponse(endpoint, 0, appEidPid))
    val decoded = JsonDecodingFlow(BodyFlow(response), reference)
        .flowOn(loader.dispatcher)
    // first() stops after one element and throws NoSuchElementException on an empty response.
    emit(decoded.first())
}

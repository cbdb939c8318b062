/*
 * Wraps an upstream CalendarInfo flow so that, if it fails, the repository's stored response for
 * the same endpoint and request body is parsed and emitted in place of the error.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import com.prirero.android.utils.ObjectMapperFactory
import core.DataRepository

private fun DataRepository.calendarInfoFlow(
    upstream: Flow<CalendarInfo>,
    endpoint: String,
    body: Map<*, *>
): Flow<CalendarInfo> {
    // On upstream failure, emit the stored response for this endpoint and body
    return upstream.catch {
        // Stored responses are keyed by the body's hash, so maps with equal entries hit the same
        // stored entry.
        val requestHash: Int = body.hashCode()
        val typeRef: TypeReference<CalendarInfo> = object : TypeReference<CalendarInfo>() {}
        // activeEvent is lateinit and may not be set yet
        val activeEventOrNull = try {
            activeEvent
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        val appEIDPID: String = if (activeEventOrNull != null) activeEventOrNull.appEIDPID else ""
        val source: Flow<CalendarInfo> = flowOf(storedResponse(endpoint, requestHash, appEIDPID))
            .mapNotNull { it?.responseJson }
            .map { body -> ObjectMapperFactory.getObjectMapper().readValue(body, typeRef) }
            .flowOn(dispatcher)
        // If nothing is stored or responseJson is null, mapNotNull drops the only item and first()
        // throws NoSuchElementException, which replaces the original upstream failure.
        emit(source.first())
    }
}

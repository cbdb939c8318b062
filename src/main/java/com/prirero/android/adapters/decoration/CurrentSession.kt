package com.prirero.android.adapters.decoration

import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId

/**
 * The id of the first loaded row that has not ended yet (the session on now, or the next one), or
 * null when every row has ended or none has a time that can be read.
 */
fun AgendaDayRecyclerAdapter.findCurrentOrNextSessionId(): String? {
    val now = LocalDateTime.now()
    return snapshot().items.firstOrNull { row ->
        (parseRowTime(row.end) ?: parseRowTime(row.start))?.isAfter(now) == true
    }?.id
}

/** A row's time: an ISO date-time, or a time of day ("09:30") taken as today. */
private fun parseRowTime(value: String?): LocalDateTime? {
    if (value.isNullOrBlank()) return null
    return runCatching { OffsetDateTime.parse(value).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime() }.getOrNull()
        ?: runCatching { LocalDateTime.parse(value) }.getOrNull()
        ?: runCatching { LocalDateTime.of(LocalDate.now(), LocalTime.parse(value)) }.getOrNull()
}

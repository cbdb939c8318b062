/*
 * Maps stored events and invitations to event-list rows; event fields come from the loosely typed
 * description map, where a wrong type or bad value gives null or UNKNOWN_DATE_TIME instead of
 * throwing.
 */
package core

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.models.Invitation
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/** A stored event's row: its name, venue, category, stage, dates and time zone from the event. */
fun PrireRoEvent.toRowInfo(): EventRowInfo = EventRowInfo(EventRowInfo.Type.EVENT, eid, pid).also { row ->
    val description = eventDescription ?: emptyMap()
    row.event = this
    row.label = eventName
    // A venue given as a map gives its city, and a venue given as a plain string is used as it is;
    // anything else gives null.
    row.subtitle = (description["venue"] as? Map<*, *>)?.get("city") as? String ?: description["venue"] as? String
    row.description = description["description"] as? String
    row.key = categoryId
    row.stageStatus = EventRowInfo.StageStatus.fromValue(stage)
    // An empty or unknown zone name gives null, since the exception from forID is caught.
    row.timeZone = timeZoneName?.takeIf { it.isNotEmpty() }?.let { runCatching { DateTimeZone.forID(it) }.getOrNull() }
    row.startTime = time(description["start"])
    row.endTime = time(description["end"])
}

/** An invitation's row: known only by its event, participant and activation code. */
fun Invitation.toRowInfo(): EventRowInfo = EventRowInfo(EventRowInfo.Type.INVITATION, eid.orEmpty(), pid.orEmpty()).also { row ->
    row.invitation = this
    row.startTime = PrireRoEvent.UNKNOWN_DATE_TIME
    row.endTime = PrireRoEvent.UNKNOWN_DATE_TIME
}

/**
 * Numbers are read as epoch milliseconds and strings as ISO dates; anything else gives
 * UNKNOWN_DATE_TIME.
 */
private fun time(value: Any?): DateTime = when (value) {
    is Number -> DateTime(value.toLong())
    is String -> runCatching { DateTime.parse(value) }.getOrDefault(PrireRoEvent.UNKNOWN_DATE_TIME)
    else -> PrireRoEvent.UNKNOWN_DATE_TIME
}

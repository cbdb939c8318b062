/*
 * Models one row of an event list: either a header, built from a key string, or an event or
 * invitation row, built from a type, id and uuid. Its time status is worked out from the shared
 * active-event holder, the stage status and the start and end times. Its category comes from a
 * header map entry for its key, with the status-keyed map as the fallback. Equality and hashing
 * use only the identity string, so changing any public field leaves a row's place in sets and maps
 * as it was.
 */
package com.prirero.android.eventlist.data

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListViewModel
import com.prirero.android.models.Invitation
import com.prirero.android.models.InvitationResponse.Category
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import core.ActiveEventHolder
import androidx.core.util.Pair
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.Locale

open class EventRowInfo : RowInfo {
    var event: PrireRoEvent? = null
    var invitation: Invitation? = null

    var label: String? = null
    var key: String? = null
    var subtitle: String? = null
    var description: String? = null
    var stageStatus: StageStatus? = null

    var startTime: DateTime? = null
    var endTime: DateTime? = null
    var timeZone: DateTimeZone? = null

    var type: Type

    /**
     * Holds the header key or "id:uuid".
     */
    private var identity: String

    enum class Type {
        EVENT,
        INVITATION,
        HEADER
    }

    enum class StageStatus(private val value: String) {
        PRODUCTION("PRODUCTION"),
        TESTING("TESTING"),
        UNKNOWN("UNKNOWN");


        companion object {
            /**
             * Matches without regard to case, so "testing" gives TESTING, while null or any string
             * that matches no constant gives UNKNOWN.
             */
            @JvmStatic
            fun fromValue(v: String?): StageStatus {
                for (c in values()) {
                    if (c.value.equals(v, ignoreCase = true)) {
                        return c
                    }
                }
                return UNKNOWN
            }
        }
    }


    constructor(key: String) : super() {
        this.identity = key
        type = Type.HEADER
    }

    constructor(type: Type, id: String, uuid: String) {
        this.type = type
        // For example, id "e1" and uuid "u9" give the identity "e1:u9".
        identity = "$id:$uuid"
    }


    /**
     * Checks run in a fixed order, and the first match wins: header, then the active event, then
     * TESTING, then unknown dates, then the times against now.
     */
    fun timeStatus(): EventListViewModel.EventTimeStatus {
        if (type == Type.HEADER) {
            return EventListViewModel.EventTimeStatus.fromString(identity)
        }
        val readEvent = event
        if (readEvent != null && ActiveEventHolder.getInstance().activeEvent != null &&
                readEvent === ActiveEventHolder.getInstance().activeEvent) {
            return EventListViewModel.EventTimeStatus.SELECTED
        }

        if (stageStatus != null && stageStatus == StageStatus.TESTING) {
            return EventListViewModel.EventTimeStatus.TESTING
        }

        // The check is by reference, so only the shared sentinel instance counts as unknown.
        if (startTime === PrireRoEvent.UNKNOWN_DATE_TIME || endTime === PrireRoEvent.UNKNOWN_DATE_TIME) {
            return EventListViewModel.EventTimeStatus.UNKNOWN
        }
        // A row that ended yesterday is PAST, one that starts tomorrow is UPCOMING, and a row that
        // has started but not ended is CURRENT.
        if (endTime!!.isBeforeNow) {
            return EventListViewModel.EventTimeStatus.PAST
        } else if (startTime!!.isAfterNow) {
            return EventListViewModel.EventTimeStatus.UPCOMING
        }
        return EventListViewModel.EventTimeStatus.CURRENT
    }

    fun findCategory(
            timeStates: LinkedHashMap<String, Category>,
            header: LinkedHashMap<String, Pair<Category, EventRowInfo>>
    ): Category? {
        // This matches the active event by eid, whereas timeStatus compares the event by
        // reference.
        if (ActiveEventHolder.getInstance().activeEvent != null && event != null &&
                event!!.eid == ActiveEventHolder.getInstance().activeEvent!!.eid) {
            // The map keys are lowercase status names, such as "past" for PAST.
            return timeStates[timeStatus().name.lowercase(Locale.getDefault())]
        }
        if (key == null) {
            return timeStates[timeStatus().name.lowercase(Locale.getDefault())]
        }
        return if (header[key] != null) {
            header[key]!!.first
        } else timeStates[timeStatus().name.lowercase(Locale.getDefault())]
    }

    override fun hashCode(): Int {
        return identity.hashCode()
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is EventRowInfo) return false
        return identity == o.identity
    }

    companion object {

        private const val serialVersionUID = -4495443267116930104L
    }
}

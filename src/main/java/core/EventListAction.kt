package core

import com.prirero.android.eventlist.data.EventListActionType

/** One action of the event list's view model for its screen; value is what the type needs (an event to switch to, a Boolean for the layout), else null. */
data class EventListAction(val type: EventListActionType, val value: Any?)

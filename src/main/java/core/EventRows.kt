package core

import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.models.InvitationResponse

/** The event list's rows (stored events and invitations) and the invitations' categories. */
class EventRows(val events: List<EventRowInfo>, val categories: List<InvitationResponse.Category>)

package core

/** The properties that every analytics event carries (core.EventProperty): where and for whom it happened. */
interface EventPropertySource {
    fun environment(): String

    fun eventId(): String

    fun updateEventId(eventId: String)

    fun participantId(): String

    fun updateParticipantId(participantId: String)

    fun brand(): String

    fun updateBrand(brand: String)
}

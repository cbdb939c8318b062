package o

/** The property of an EmptyEvent: only its duration. */
class EmptyEventProperty : TimedPayload()

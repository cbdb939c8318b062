package o

/** The type of CreateMeetingPresenter's referenceHandler field, which it never sets or calls. */
class ReferenceHandler

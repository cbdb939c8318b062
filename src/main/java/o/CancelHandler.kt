package o

/** The type of BodyRowInflater.Config's cancelHandler field; nothing calls it. */
interface CancelHandler

package o

/** The type of BodyRowInflater.Config's changeCallback field; nothing calls it. */
interface ChangeCallback

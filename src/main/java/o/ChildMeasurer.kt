package o

/** The type of BodyRowInflater.Config's childMeasurer field; nothing calls it. */
interface ChildMeasurer

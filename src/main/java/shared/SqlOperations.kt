package shared

/** A step run on the events database (EventCleanup.EventCleaner). */
internal object SqlOperations {
    interface Operation {
        fun apply(database: Any?): Any?
    }
}

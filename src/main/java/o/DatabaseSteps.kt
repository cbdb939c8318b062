package o

/** The database steps of an event store, under the name that the code uses for them. */
object DatabaseSteps {
    /** A step run against the database; its result is the step's answer. */
    interface IconCompatParcelizer {
        fun read(database: Any?): Any?
    }
}

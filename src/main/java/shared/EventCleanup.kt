package shared

import android.database.sqlite.SQLiteDatabase

internal class EventCleanup : BaseTask() {
    public var value: String = ""

    // Runs the given statement, then removes events that have been attempted too many times.
    class EventCleaner(private val sql: String) :
            SqlOperations.Operation {
        override fun apply(database: Any?): Any? {
            (database as SQLiteDatabase).compileStatement(sql).execute()
            // Runs after the given statement on the same database and removes every event with 16
            // or more attempts.
            database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
            return null
        }
    }
}

/*
 * Abstract nanosecond clock for the scheduler, plus an accept/send callback interface.
 */
package o

internal abstract class SchedulerTimeSource {
    abstract fun nanoTime(): Long

    interface Impl {
        fun accept(value: Any?)
        suspend fun send(dataStore: Any?)
    }
}

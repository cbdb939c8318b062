package o

/** Plain stand-in: the mode of a scheduled task and what runs after it (EmptyReader). */
interface SchedulerTaskContext {
    fun taskMode(): Int

    fun afterTask()
}

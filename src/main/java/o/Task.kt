package o

/** A scheduled task (o/GlobalQueue's base): when it was submitted and whom it tells when it ends. */
internal abstract class Task(@JvmField var submissionTime: Long, @JvmField var taskContext: TaskContext) : Runnable

/** What a [Task] tells when it has run. */
internal interface TaskContext {
    fun read()
}

/** The queue of tasks that o/GlobalQueue extends. */
internal open class TaskCollection<T : Any>

/*
 * Scheduler task helpers: a time source backed by System.nanoTime, and a Task that wraps a
 * Runnable and always notifies its task context when it finishes.
 */
package o

internal class GlobalQueue : TaskCollection<Task>() {
    /**
     * Time source backed by System.nanoTime().
     */
    object AccessorForReader : SchedulerTimeSource() {
        override fun nanoTime(): Long = System.nanoTime()
    }

    /**
     * Task that runs [read] and then notifies its task context.
     */
    class Match(
        private val read: Runnable,
        time: Long,
        reader: TaskContext
    ) : Task(time, reader) {
        override fun run() {
            try {
                read.run()
            } finally {
                // Inside finally, so the context is notified even when the runnable throws.
                taskContext.read()
            }
        }

        override fun toString(): String = StringBuilder()
            .append("Task[").append(read.javaClass.simpleName).append('@')
            .append(Integer.toHexString(System.identityHashCode(read)))
            .append(", ")
            .append(submissionTime).append(", ")
            .append(taskContext).append(']').toString()
    }
}

/*
 * A scheduler task context with mode 0 and no after-task work.
 */
package o

internal object EmptyReader : SchedulerTaskContext {
    override fun taskMode(): Int = 0
    override fun afterTask() {}
}

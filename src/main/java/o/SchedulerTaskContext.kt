@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_INTERFACE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package o

import kotlinx.coroutines.scheduling.TaskContext

/**
 * kotlinx.coroutines 1.4's TaskContext as EmptyReader and LimitingDispatcher implement it: the mode
 * of a scheduled task (a function there, a property in the served 1.8.1) and what runs after it.
 */
interface SchedulerTaskContext : TaskContext {
    fun taskMode(): Int

    override val taskMode: Int get() = taskMode()

    abstract override fun afterTask()
}

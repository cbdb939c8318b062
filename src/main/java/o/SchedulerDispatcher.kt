/*
 * Runs coroutine blocks on a CoroutineScheduler that each instance owns. The public constructor
 * takes the pool sizes and keep-alive time from SchedulerDefaults and names the scheduler
 * DefaultDispatcher. dispatch and dispatchYield hand blocks to that scheduler. When the scheduler
 * rejects a block, the block goes to FallbackDispatcher instead, so it is not lost.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "OPT_IN_USAGE_ERROR", "OPT_IN_OVERRIDE_ERROR")

package o

import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.scheduling.CoroutineScheduler

/**
 * Dispatcher backed by its own [CoroutineScheduler].
 */
open class SchedulerDispatcher private constructor(
    private val corePoolSize: Int,
    private val maxPoolSize: Int,
    private val idleWorkerKeepAliveNs: Long,
    private val schedulerName: String
) : ExecutorTaskDispatcher() {
    constructor() : this(SchedulerDefaults.corePoolSize, SchedulerDefaults.maxPoolSize, "DefaultDispatcher")

    private constructor(corePoolSize: Int, maxPoolSize: Int, schedulerName: String) :
            this(corePoolSize, maxPoolSize, SchedulerDefaults.idleWorkerKeepAliveNs, schedulerName)

    /**
     * Created once from the constructor values; executor(), both dispatch methods and close all
     * act on this same instance.
     */
    internal var scheduler: CoroutineScheduler = CoroutineScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName)

    final override fun executor(): Executor = scheduler

    final override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            scheduler.dispatch(block)
        } catch (e: RejectedExecutionException) {
            // The scheduler rejected the task, so it goes to the fallback dispatcher
            FallbackDispatcher.instance.dispatch(context, block)
        }
    }

    final override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        try {
            // tailDispatch = true asks the scheduler to queue the block behind other waiting work
            // rather than run it next, as a yield needs.
            scheduler.dispatch(block, tailDispatch = true)
        } catch (e: RejectedExecutionException) {
            FallbackDispatcher.instance.dispatchYield(context, block)
        }
    }

    override fun close() = scheduler.close()

    override fun toString(): String = "${super.toString()}[scheduler = $scheduler]"
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package o

import java.util.concurrent.Executor
import kotlinx.coroutines.DefaultExecutor
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.scheduling.CORE_POOL_SIZE
import kotlinx.coroutines.scheduling.IDLE_WORKER_KEEP_ALIVE_NS
import kotlinx.coroutines.scheduling.MAX_POOL_SIZE

/**
 * kotlinx.coroutines 1.4's ExecutorCoroutineDispatcher as SchedulerDispatcher and LimitingDispatcher
 * extend it: their executor is a function there, a property in the served 1.8.1.
 */
abstract class ExecutorTaskDispatcher : ExecutorCoroutineDispatcher() {
    abstract fun executor(): Executor

    final override val executor: Executor get() = executor()
}

/** The served scheduler's default pool sizes and keep-alive (SchedulerDispatcher's defaults). */
internal object SchedulerDefaults {
    val corePoolSize: Int get() = CORE_POOL_SIZE
    val maxPoolSize: Int get() = MAX_POOL_SIZE
    val idleWorkerKeepAliveNs: Long get() = IDLE_WORKER_KEEP_ALIVE_NS
}

/** Where blocks that the scheduler rejects run: kotlinx.coroutines' DefaultExecutor. */
internal object FallbackDispatcher {
    val instance: DefaultExecutor get() = DefaultExecutor
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "OPT_IN_USAGE_ERROR", "OPT_IN_OVERRIDE_ERROR")

package o

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

import kotlin.coroutines.CoroutineContext

/**
 * Caps the tasks this dispatcher has on the shared scheduler at parallelism. Extra tasks wait in
 * queue, and each finishing task hands its slot on in afterTask.
 */
internal class LimitingDispatcher(
    private val dispatcher: SchedulerDispatcher,
    private val parallelism: Int,
    private val name: String?
) : ExecutorTaskDispatcher(), SchedulerTaskContext, Executor {

    private val queue = ConcurrentLinkedQueue<Runnable>()

    /**
     * Changed only through inFlightTasksUpdater. Counts submitted, unfinished tasks plus slots
     * being claimed.
     */
    @Volatile
    private var inFlightTasks = 0

    override fun executor(): Executor = this

    override fun execute(command: Runnable) = dispatch(command, tailDispatch = false)

    override fun close() {
        throw IllegalStateException("Close cannot be invoked on LimitingBlockingDispatcher")
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) = dispatch(block, tailDispatch = false)

    private fun dispatch(block: Runnable, tailDispatch: Boolean) {
        var taskToSchedule = block
        while (true) {
            // Commit in-flight tasks slot
            val inFlight = inFlightTasksUpdater.incrementAndGet(this)

            // Below the parallelism level the task is submitted right away, otherwise it is queued
            if (inFlight <= parallelism) {
                submit(taskToSchedule, tailDispatch)
                return
            }

            // Over the limit: queue first, then give the slot back, so a finishing task can find
            // this one.
            queue.add(taskToSchedule)

            val updatedInFlight = inFlightTasksUpdater.decrementAndGet(this)
            if (updatedInFlight >= parallelism) {
                // Someone else took our task or will re-submit by themselves
                return
            }
            // A slot freed between the add and the decrement, so take any queued task and try
            // again. An empty queue means another thread already took it.
            taskToSchedule = queue.poll() ?: return
        }
    }

    private fun submit(runnable: Runnable, tailDispatch: Boolean) {
        try {
            dispatcher.scheduler.dispatch(runnable, this, tailDispatch)
        } catch (e: RejectedExecutionException) {
            // On rejection the task still carries this context, so afterTask keeps the count
            // right.
            FallbackDispatcher.instance.enqueue(dispatcher.scheduler.createTask(runnable, this))
        }
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) = dispatch(block, tailDispatch = true)

    override fun toString(): String = name ?: "${super.toString()}[dispatcher = ${dispatcher}]"

    override fun afterTask() {
        val task = queue.poll()
        if (task != null) {
            // The finished task's slot passes straight to the queued one, so the counter stays the
            // same.
            submit(task, tailDispatch = true)
            return
        }
        /*
         * Decrement the counter BEFORE checking queue again.
         * If producer adds element between these lines we will see non-empty
         * queue, but if it adds an element after this line the producer will
         * see an updated counter.
         */
        inFlightTasksUpdater.decrementAndGet(this)
        val anotherTask = queue.poll() ?: return
        // dispatch claims a fresh slot for this task, because the old one was just released.
        dispatch(anotherTask, tailDispatch = true)
    }

    override fun taskMode(): Int = 1

    private companion object {
        /**
         * AtomicIntegerFieldUpdater needs a volatile Int field with exactly this name.
         */
        private val inFlightTasksUpdater = AtomicIntegerFieldUpdater.newUpdater(LimitingDispatcher::class.java, "inFlightTasks")
    }
}

package o

/**
 * Stand-in for kotlinx.coroutines' task context (internal in the served 1.8.1), as o/TimedRunnable names it.
 */
interface SchedulingContext

object DefaultSchedulingContext : SchedulingContext

/*
 * Runnable tagged with a mutable creation time and scheduling context.
 */
package o

abstract class TimedRunnable(
    @JvmField var creationTime: Long,
    @JvmField var taskClass: SchedulingContext
) : Runnable {
    constructor() : this(0L, DefaultSchedulingContext)
}

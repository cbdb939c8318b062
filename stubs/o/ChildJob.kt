package o

/**
 * Stand-in for kotlinx.coroutines' child job (internal in the served 1.8.1): told when its parent is cancelled.
 */
interface ChildJob {
    fun parentCancelled(parentJob: ParentJob)
}

package o

import kotlin.coroutines.CoroutineContext

open class ExceptionHandlingJob(parentContext: CoroutineContext, active: Boolean) :
    BaseCoroutine<Unit>(parentContext, true, active) {
    /**
     * The exception goes to CoroutineExceptionHandling with this job's context, and true marks it
     * handled.
     */
    final override fun handleJobException(e: Throwable): Boolean {
        CoroutineExceptionHandling.handle(context, e)
        return true
    }
}

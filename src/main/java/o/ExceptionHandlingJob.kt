/*
 * A coroutine that passes each uncaught job exception to handleCoroutineException with its own
 * context. Returning true marks the exception as handled, and subclasses cannot change this.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR", "OPT_IN_OVERRIDE_ERROR")

package o

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.handleCoroutineException

open class ExceptionHandlingJob(parentContext: CoroutineContext, active: Boolean) :
    AbstractCoroutine<Unit>(parentContext, true, active) {
    final override fun handleJobException(e: Throwable): Boolean {
        handleCoroutineException(context, e)
        return true
    }
}

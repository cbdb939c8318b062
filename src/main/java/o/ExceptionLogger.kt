/*
 * Installs as the coroutine context's exception handler under the given key and passes each
 * uncaught coroutine exception to logException, doing nothing else with it.
 */
package o

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/** Logging specific CoroutineExceptionHandler to log exceptions.*/
class ExceptionLogger(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        logException(exception)
    }
}

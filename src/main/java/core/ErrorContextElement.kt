/*
 * Coroutine context element carrying a Throwable, looked up in a context through its companion
 * Key.
 */
package core

import kotlin.coroutines.CoroutineContext

class ErrorContextElement(@JvmField val throwable: Throwable) : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<ErrorContextElement>

    override val key: CoroutineContext.Key<*>
        get() = ErrorContextElement
}

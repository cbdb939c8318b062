package o

import kotlin.coroutines.CoroutineContext

/**
 * Key for [ThreadLocalContextElement].
 */
data class ThreadLocalKey(private val threadLocal: ThreadLocal<*>) : CoroutineContext.Key<ThreadLocalContextElement<*>>

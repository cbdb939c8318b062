/*
 * Holds a coroutine context, a cursor, and two parallel n-slot arrays.
 */
package o

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

class SuspendState(val context: CoroutineContext, n: Int) {
    var index = 0
    val values = arrayOfNulls<Any>(n)
    val deserializers = arrayOfNulls<ThreadContextElement<Any>>(n)
}

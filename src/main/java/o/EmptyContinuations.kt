/*
 * Holds one shared empty array of Unit continuations for reuse.
 */
package o

import kotlin.Unit
import kotlin.coroutines.Continuation

object EmptyContinuations {
    @JvmField
    val empty: Array<Continuation<Unit>> = emptyArray()
}

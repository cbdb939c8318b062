/*
 * Declares a slot contract: allocate against an F and get a Boolean, free it and get an array of
 * continuations.
 */
package app

import kotlin.coroutines.Continuation

abstract class SharedFlowSlot<F> {
    abstract fun allocate(value: F): Boolean
    abstract fun free(value: F): Array<Continuation<Unit>?>
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package o

import common.ConflatedStateFlow
import common.DebugChecks
import common.MutableValueFlow
import common.NullValue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.internal.ChannelFlowOperatorImpl
import kotlinx.coroutines.internal.Symbol

fun none() = noneSymbol

fun pending() = pendingSymbol

public fun <T> createStateFlow(initValue: T?): MutableValueFlow<T> {
    // a null initial value is stored as a placeholder object
    return ConflatedStateFlow<T>(initValue ?: NullValue.MARKER)
}

/**
 * Repeats with a freshly read value until the call returns true, passing that value plus the
 * addition; for 5 and 3 it passes 5 and 8. Int addition wraps on overflow.
 */
public fun MutableValueFlow<Int>.addToCounter(value: Int) {
    while(true) {
        val v = this.value
        if(this.compareAndSet(v, (v + value))) break
    }
}

/**
 * Returns this flow unchanged for a capacity of 0, 1 or -2 with DROP_OLDEST overflow,
 * otherwise fuses it with the given context, capacity and overflow strategy.
 */
public fun <T> Flow<out T>.buffered(
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
): Flow<T> {
    DebugChecks.assertionsEnabled()

    return if ((capacity in 0..1 || capacity == -2) && onBufferOverflow == BufferOverflow.DROP_OLDEST) {
        this
    }else {
        ChannelFlowOperatorImpl(this as Flow<T>, context, capacity, onBufferOverflow)
    }
}

/**
 * Distinct marker objects returned by none() and pending().
 */
private val noneSymbol = Symbol("NONE")
private val pendingSymbol = Symbol("PENDING")

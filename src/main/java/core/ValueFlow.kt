package core

import kotlinx.coroutines.flow.SharedFlow

/** A broadcast flow with a current value (the 1.4-era state flow that MutableValueFlow extends). */
interface ValueFlow<T> : SharedFlow<T> {
    fun value(): T
}

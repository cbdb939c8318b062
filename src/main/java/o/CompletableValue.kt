package o

/** A value that is completed once and awaited (kotlinx.coroutines 1.4's CompletableDeferred, as CompletableValueJob is one). */
interface CompletableValue<T> {
    suspend fun await(): T

    fun complete(value: T): Boolean
}

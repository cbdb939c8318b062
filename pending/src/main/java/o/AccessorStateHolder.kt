/*
 * Guards one AccessorState with a ReentrantLock; read runs a caller's block on it under that lock
 * and returns the block's result.
 */
package o

import androidx.paging.AccessorState
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class AccessorStateHolder<Key, Value : Any>() {
    val read: buildBuilderBased<getNextTransition> = removeProperty.write(getNextTransition.read())
    private val write = ReentrantLock()

    private val IconCompatParcelizer = AccessorState<Key, Value>()

    fun <R> read(block: (AccessorState<Key, Value>) -> R): R {
        write.withLock {
            val result = block(IconCompatParcelizer)
            // Done under the lock, so the value passed on already includes the block's changes.
            read.read(IconCompatParcelizer.AudioAttributesCompatParcelizer())
            return result
        }
    }
}

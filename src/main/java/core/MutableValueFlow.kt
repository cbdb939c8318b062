/*
 * Writable value flow: read with value(), write with put, compare with isSame.
 */
package core

interface MutableValueFlow<T> : ValueFlow<T>, MutableBroadcastFlow<T> {
    override fun value(): T

    fun put(item: T)

    fun isSame(first: T, second: T): Boolean
}

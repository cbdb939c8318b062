/*
 * Exposes a held value and a suspending check of whether it is locked.
 */
package o

interface Lockable<E> {
    fun value(): E

    suspend fun isLocked(): Boolean
}

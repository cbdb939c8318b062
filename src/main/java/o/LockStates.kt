/*
 * Creates a fixed set of LockSymbol constants once, when the object first initializes, and exposes
 * some of them through static accessors that Java can call. The two holders wrap the locked and
 * unlocked symbols. newImpl returns a new unlocked Mutex.
 */
package o

import kotlinx.coroutines.sync.Mutex

object LockStates {
    private val unlockFail: LockSymbol
    private val locked: LockSymbol
    private val unlocked: LockSymbol
    private val lockedResolver: LockSymbolHolder
    private val unlockedResolver: LockSymbolHolder

    init {
        // This symbol and SELECT_SUCCESS are built but never stored, so no accessor returns them.
        LockSymbol("LOCK_FAIL")
        unlockFail = LockSymbol("UNLOCK_FAIL")
        LockSymbol("SELECT_SUCCESS")
        locked = LockSymbol("LOCKED")
        unlocked = LockSymbol("UNLOCKED")
        lockedResolver = LockSymbolHolder(locked)
        unlockedResolver = LockSymbolHolder(unlocked)
    }

    @JvmStatic
    fun lockedResolverState() = lockedResolver

    @JvmStatic
    fun lockedState() = locked

    @JvmStatic
    fun unlockFailState() = unlockFail

    @JvmStatic
    fun unlockedResolverState() = unlockedResolver

    @JvmStatic
    fun unlockedState() = unlocked

    /**
     * Every call builds a new Mutex; instances are never shared.
     */
    @JvmStatic
    fun newImpl(): Mutex = Mutex(false)
}

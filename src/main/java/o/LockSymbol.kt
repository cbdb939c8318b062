package o

/** A named marker state of the lock (kotlinx.coroutines' internal Symbol). */
class LockSymbol(val symbol: String) {
    override fun toString(): String = "<$symbol>"
}

/** Holds the lock's state symbol (LockStates' resolvers). */
class LockSymbolHolder(@JvmField val state: LockSymbol)

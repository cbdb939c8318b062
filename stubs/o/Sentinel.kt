package o

/**
 * Stand-in for kotlinx.coroutines' named marker (Symbol, internal in the served 1.8.1), as o/Sentinels names it.
 */
class Sentinel(@JvmField val name: String) {
    override fun toString(): String = "<$name>"
}

package common

/**
 * The table of hidden class names that the app resolves its node URL builders through is not in the
 * sources, and hidden names stay hidden: nothing is resolved.
 */
object ClassResolver {
    @JvmStatic
    fun resolve(key: Char, offset: Int, length: Int): Any =
        throw ClassNotFoundException("hidden class name (table not in the sources)")
}

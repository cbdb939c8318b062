package o

/**
 * The cipher of the hidden column names is not in the sources, and hidden strings stay hidden:
 * this decodes nothing and leaves the pair as it is.
 */
object CharPairCipher {
    @JvmStatic
    fun decrypt(block: CharArray, key0: Char, key1: Char, key2: Char, key3: Char) {
    }
}

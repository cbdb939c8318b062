package core

/**
 * The cipher of the hidden column names is not in the sources, and hidden strings stay hidden:
 * this decodes nothing and leaves the block as it is.
 */
object TextCipher {
    @JvmStatic
    fun transform(block: CharArray, key: IntArray, decrypt: Boolean) {
    }
}

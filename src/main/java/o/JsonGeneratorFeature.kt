package o

/**
 * The key step of StringCipher's hidden-string cipher. The cipher is not in the sources, and
 * hidden strings stay hidden: this step changes nothing, so nothing is decoded.
 */
object `JsonGenerator$Feature` {
    @JvmStatic
    fun RemoteActionCompatParcelizer(salt: CharArray, keyHash: CharArray, position: Int) {
    }
}

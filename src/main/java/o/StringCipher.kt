/*
 * Reverses a character cipher and reads map entries as strings. decode copies both key arrays,
 * adjusts one element of each, then walks the text. Before each XOR it lets a helper act on both
 * copies, and it mixes in a key slot that cycles every four positions along with the three private
 * key fields.
 */
package o

import com.prirero.android.helpers.CouchTyper

object StringCipher {

    private var keyLong: Long = 0L

    private var keyInt: Int = 0

    private var keyChar: Char = 'ꈕ'


    /**
     * Converts the value under key with CouchTyper, including the case where the map has no such
     * entry.
     */
    @JvmStatic
    fun getParam(key: String, params: Map<String, *>) : String = CouchTyper.toString(params[key])

    // Restores a string enciphered with the two key arrays.
    @JvmStatic
    fun decode(
            previous: CharArray,
            key: CharArray,
            ch1: Char,
            add: Int,
            text: CharArray
    ): String{
        // The inputs are cloned, so the caller's arrays are never altered by the tweaks or the
        // helper. key needs at least four elements and previous at least three.
        val saltBytes = key.clone()
        val keyHashBytes = previous.clone()
        saltBytes[0] = (saltBytes[0].code.toInt() xor ch1.code.toInt()).toChar()
        keyHashBytes[2] = (keyHashBytes[2].code.toInt() + add).toChar()

        val valueChars = CharArray(text.size)

        for (position in valueChars.indices) {
            `JsonGenerator$Feature`.RemoteActionCompatParcelizer(saltBytes, keyHashBytes, position)
            // The key slot index (position + 3) % 4 runs 3, 0, 1, 2, 3, … as position goes 0, 1,
            // 2, 3, 4.
            valueChars[position] = (text[position].code.toLong() xor saltBytes[(position + 3) % 4].code.toLong() xor keyLong xor keyInt.toLong() xor keyChar.code.toLong()).toInt().toChar()
        }
        return String(valueChars)
    }
}

// Stand-in for the TextDrawable library's ColorGenerator (com.amulyakhare:textdrawable, not served) under
// the name and members that o/InitialsAvatarLayout uses: the material palette's colours and a random source.
package o

import java.util.Random

class ColorPalette private constructor(val colors: List<Int>) {
    val random = Random(System.currentTimeMillis())

    companion object {
        @JvmField
        val MATERIAL = ColorPalette(listOf(
            0xffe57373.toInt(), 0xfff06292.toInt(), 0xffba68c8.toInt(), 0xff9575cd.toInt(), 0xff7986cb.toInt(),
            0xff64b5f6.toInt(), 0xff4fc3f7.toInt(), 0xff4dd0e1.toInt(), 0xff4db6ac.toInt(), 0xff81c784.toInt()))
    }
}

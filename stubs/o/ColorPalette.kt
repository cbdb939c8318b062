// Stand-in for the TextDrawable library's ColorGenerator (com.amulyakhare:textdrawable, not served) under
// the name and members that o/InitialsAvatarLayout uses: the palette of the ColorGenerator stand-in and a random source.
package o

import com.amulyakhare.textdrawable.ColorGenerator
import java.util.Random

class ColorPalette private constructor(val colors: List<Int>) {
    val random = Random(System.currentTimeMillis())

    companion object {
        @JvmField
        val MATERIAL = ColorPalette(ColorGenerator.MATERIAL.colors)
    }
}

package common

import androidx.core.graphics.ColorUtils

object ColorTools {
    /** The color with its alpha replaced, 0 to 255. */
    @JvmStatic
    fun setAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
}

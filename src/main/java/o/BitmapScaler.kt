package o

import android.graphics.Bitmap

/**
 * Shrinks a camera picture so that its longer side is at most MAX_SIDE pixels, keeping its
 * proportions; a smaller picture is returned as it is.
 */
object BitmapScaler {
    private const val MAX_SIDE = 2048

    @JvmStatic
    fun scale(bitmap: Bitmap): Bitmap {
        val longer = maxOf(bitmap.width, bitmap.height)
        if (longer <= MAX_SIDE) return bitmap
        val ratio = MAX_SIDE.toFloat() / longer
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * ratio).toInt(), (bitmap.height * ratio).toInt(), true)
    }
}

package o

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/** Plain stand-in: turns a loaded drawable into the bitmap that a notification shows. */
interface ImageConverters {
    fun interface DrawableConverter {
        fun convert(drawable: Drawable?): Bitmap?
    }
}

/*
 * Lets Java code turn a drawable into a bitmap through the AndroidX toBitmap extension, at the
 * extension's default size.
 */
package shared

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap

object DrawableUtils {
    /** Null for a null drawable. */
    @JvmStatic
    fun toBitmap(drawable: Drawable?): Bitmap? = drawable?.toBitmap()
}

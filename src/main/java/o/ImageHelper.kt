package o

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import o.CameraFocusTask.AfModeListener.Companion as Pictures

/**
 * The picture helpers under the names the app calls them by; the app's own sit in
 * CameraFocusTask.AfModeListener's companion: read, scaled so the longer side is 1200 px and turned as
 * its EXIF data says, compressed to JPEG (quality 60), kept in the app's cache folder.
 */
object ImageHelper {
    @JvmStatic
    fun getBitmap(resolver: ContentResolver, uri: Uri, isLandscape: Boolean): Bitmap = Pictures.loadBitmap(resolver, uri, isLandscape)

    @JvmStatic
    fun compressBitmap(bitmap: Bitmap): ByteArrayOutputStream = Pictures.bitmapToStream(bitmap)

    /** Writes [stream] to the cache folder under [name]; the file's path. */
    @JvmStatic
    fun saveImageToCache(stream: ByteArrayInputStream, name: String?): String = Pictures.saveImage(stream, name ?: "image.jpg")

    /** What the window that holds [view] shows. */
    @JvmStatic
    fun getBitmapFromView(view: View): Bitmap = Pictures.viewToBitmap(view)

    @JvmStatic
    fun createBitmapFromDrawable(drawable: Drawable?): Bitmap? = Pictures.drawableToBitmap(drawable)
}

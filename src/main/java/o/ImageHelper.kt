package o

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import app.AppContextStore
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream

/**
 * Bitmaps of loaded images, and the pictures that the attachment block posts: read, scaled so the
 * longer side is 1200 px, compressed to JPEG (quality 60) and kept in the app's cache folder. (The
 * first commit's own copies sit in pending o/CameraFocusTask.kt, whose other classes don't compile.)
 */
object ImageHelper {
    /** The picture at [uri], scaled so that its longer side is 1200 px. */
    @JvmStatic
    fun getBitmap(resolver: ContentResolver, uri: Uri, isLandscape: Boolean): Bitmap {
        val bitmap = resolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
            ?: throw IllegalArgumentException("no image at $uri")
        val ratio = bitmap.width.toDouble() / bitmap.height
        return if (bitmap.height > bitmap.width) Bitmap.createScaledBitmap(bitmap, (1200 * ratio).toInt(), 1200, false)
        else Bitmap.createScaledBitmap(bitmap, 1200, (1200 / ratio).toInt(), false)
    }

    @JvmStatic
    fun compressBitmap(bitmap: Bitmap): ByteArrayOutputStream =
        ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 60, it) }

    /** Writes [stream] to the cache folder under [name]; the file's path. */
    @JvmStatic
    fun saveImageToCache(stream: InputStream, name: String?): String {
        val file = File(AppContextStore.getInstance().context.cacheDir, name ?: "image.jpg")
        stream.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file.absolutePath
    }

    /** What the window that holds [view] shows. */
    @JvmStatic
    fun getBitmapFromView(view: View): Bitmap {
        val root = view.rootView
        return Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            .also { root.draw(Canvas(it)) }
    }

    /** The drawable's bitmap, or the drawable drawn at its own size; null without a drawable or a size. */
    @JvmStatic
    fun createBitmapFromDrawable(drawable: Drawable?): Bitmap? {
        if (drawable == null) return null
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) return null
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}

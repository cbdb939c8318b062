/*
 * Builds a Glide transformation that turns each image into a half-size, white-tinted, blurred
 * bitmap. transform takes a target half the source's size from the pool and hands it to blurInto.
 * blurInto draws the source scaled by 0.5, lays a translucent white over it, then calls blur. blur
 * runs RenderScript's intrinsic blur and writes the result back into the same bitmap. If
 * RenderScript throws RSRuntimeException, the tinted but unblurred bitmap is returned. outWidth
 * and outHeight play no part in the result.
 */
package app

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

class BlurTransformation(private val context: Context) : BitmapTransformation() {

    /**
     * The key is a fixed string, so every instance writes the same disk cache key whatever its
     * context; cached output is only told apart from other transformations by this text.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("blur transformation".toByteArray())
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        // The target size is truncated: a 1000x800 source gets a 500x400 target, and a
        // 101-pixel-wide source gets a 50-pixel-wide one.
        val bitmap: Bitmap = pool.get((toTransform.width * 0.5f).toInt(),
                (toTransform.height * 0.5f).toInt(), Bitmap.Config.ARGB_8888)
        val blurredBitmap = blurInto(context, toTransform, bitmap, Color.argb(90, 255, 255, 255))
        // Wrapping in BitmapResource and calling get() at once returns the same bitmap that
        // blurInto produced.
        return blurredBitmap.let { BitmapResource(it, pool) }.get()
    }

    // Draws the source at half size onto the target, tints it and blurs the result in place.
    private fun blurInto(context: Context, source: Bitmap?, bitmap: Bitmap, backgroundColor: Int): Bitmap {
        if (source != null) {
            // Locking on this means concurrent transforms on one instance never draw or blur at
            // the same time.
            synchronized(this) {
                val canvas = Canvas(bitmap)
                // Halving the canvas scale lets the full-size source, drawn at the origin, exactly
                // fill the half-size target; FILTER_BITMAP_FLAG smooths the downscale.
                canvas.scale(0.5f, 0.5f)
                val paint = Paint().apply { flags = Paint.FILTER_BITMAP_FLAG }
                canvas.drawBitmap(source, 0f, 0f, paint)
                // The alpha of 90 out of 255 lightens the whole image, and it is painted before
                // the blur so the tint is blurred along with it.
                canvas.drawColor(backgroundColor)
                return try {
                    blur(context, bitmap)
                } catch (e: RSRuntimeException) {
                    // Without RenderScript the caller still gets the scaled, tinted image, just
                    // not blurred.
                    bitmap
                }
            }
        }
        // With a null source the pooled bitmap comes back untouched.
        return bitmap
    }

    private fun blur(context: Context, bitmap: Bitmap): Bitmap {
        var rs: RenderScript? = null
        var blurScript: ScriptIntrinsicBlur? = null
        var allocIn: Allocation? = null
        var allocOut: Allocation? = null

        try {
            // A fresh RenderScript context is made on every call and torn down in the finally
            // block.
            rs = RenderScript.create(context)
            rs.setMessageHandler(RenderScript.RSMessageHandler())
            allocIn = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
            // The output allocation copies the input's type, so it has the same size and pixel
            // element as the bitmap.
            allocOut = Allocation.createTyped(rs, allocIn.type)
            blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs)).apply {
                setInput(allocIn)
                // 25 is the largest radius ScriptIntrinsicBlur accepts.
                setRadius(25f)
                forEach(allocOut)
            }
            // Copying the output back into the input bitmap is what makes the blur happen in
            // place.
            allocOut.copyTo(bitmap)
        } finally {
            // The null-safe calls release only the objects that were created before any failure.
            rs?.destroy()
            allocIn?.destroy()
            allocOut?.destroy()
            blurScript?.destroy()
        }
        return bitmap
    }

}

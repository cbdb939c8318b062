/*
 * Holds an annotation's image in one of three forms: an in-memory Bitmap, compressed image bytes,
 * or the id of an image resource stored in the native annotation. The bitmap and byte constructors
 * mark the content as modified and needing sync. persist() then compresses a bitmap if needed,
 * writes the bytes through the annotation's native resource manager, reads back the new resource
 * id and drops both in-memory copies. resolveBitmap() goes the other way and decodes the native
 * resource into a new bitmap. Every native call is skipped when the native annotation or the
 * annotation's contents is null.
 */
package com.pspdfkit.framework

import android.graphics.Bitmap
import com.pspdfkit.framework.jni.NativeImageScaleMode
import com.pspdfkit.utils.PdfLog
import com.pspdfkit.utils.Size
import com.pspdfkit.annotations.Annotation
import java.io.ByteArrayOutputStream
import kotlin.math.abs
import kotlin.math.ceil

/** A class to hold and lazily fetch bitmap data of an annotation. */
internal open class AnnotationImageContent : AnnotationContent {

    /**
     * resolveBitmap() returns this in-memory bitmap first, before reading anything native; a
     * successful persist() sets it back to null.
     */
    var bitmap: Bitmap? = null

    var imageResourceId: String? = null
        private set

    /**
     * These encoded bytes are either passed in directly or filled lazily from the bitmap by
     * getCompressedBitmap(); a successful persist() clears them.
     */
    private var compressedBitmap: ByteArray? = null

    /** The annotation holding the image resource data. */
    val annotation: Annotation

    constructor(annotation: Annotation) : super() {
        this.annotation = annotation
    }

    constructor(annotation: Annotation, bitmap: Bitmap) : this(annotation) {
        this.bitmap = bitmap
        setNeedsSyncing(true)
        setModified(true)
    }

    constructor(annotation: Annotation, imageResourceId: String) : this(annotation) {
        this.imageResourceId = imageResourceId
    }

    constructor(annotation: Annotation, compressedBitmap: ByteArray) : this(annotation) {
        this.compressedBitmap = compressedBitmap
        setNeedsSyncing(true)
        setModified(true)
    }

    /**
     * Reads and writes the byte buffer as it is; it never compresses the bitmap and never changes
     * the syncing flag.
     */
    var cachedBytes: ByteArray?
        get() = compressedBitmap
        set(value) {
            compressedBitmap = value
        }

    /**
     * Returns true at once if either in-memory form exists; otherwise it asks the native resource
     * manager whether image information exists for the resource id.
     */
    open fun hasImageContent(): Boolean {
        if (bitmap == null && compressedBitmap == null) {
            // We don't know what kind of image data is inside the annotation without loading
            // at least some of it.
            val imageResourceId = imageResourceId
            if (imageResourceId != null) {
                val annotationInternal = annotation.internal
                val nativeAnnotation = annotationInternal.nativeAnnotation
                if (nativeAnnotation != null && annotation.contents != null && annotation.internal.nativeAnnotation != null) {
                    return annotationInternal.nativeResourceManager
                            .getImageInformation(nativeAnnotation, imageResourceId) != null
                }
            }
            return false
        }
        return true
    }

    fun resolveBitmap(): Bitmap? {
        val bitmap = bitmap
        if (bitmap != null) {
            return bitmap
        }
        val imageResourceId = imageResourceId ?: return null

        val annotationInternal = annotation.internal
        val nativeObject = annotationInternal.nativeAnnotation
        // Annotation is already dead, we can't do anything else.
        if (nativeObject == null || annotation.contents == null || annotation.internal.nativeAnnotation == null) {
            return null
        }

        // Without image information there is nothing to decode, so the method falls through and
        // returns null.
        val imageInformation = annotationInternal.nativeResourceManager.getImageInformation(nativeObject, imageResourceId)
        if (imageInformation != null) {
            var bitmapSize: Size? = imageInformation.originalSize
            if (bitmapSize == null) {
                // Fall back to the image rect when no original size is available.
                bitmapSize = Size(abs(imageInformation.rect.width().toDouble()).toFloat(), abs(imageInformation.rect.height().toDouble()).toFloat())
            }

            // Fractional sizes are rounded up, so an original size of 99.2 x 50.0 gives a 100 x 50
            // pixel bitmap.
            val b = Bitmap.createBitmap(
                    ceil(bitmapSize.width).toInt(),
                    ceil(bitmapSize.height).toInt(),
                    Bitmap.Config.ARGB_8888)
            val result = annotationInternal.nativeResourceManager.getImageResource(nativeObject, imageResourceId, b)

            // On error the allocated bitmap is discarded and the caller only gets null.
            if (result.hasError) {
                PdfLog.e(TAG, "Couldn't retrieve annotation bitmap: %s", result.errorString)
                return null
            }

            b.setHasAlpha(imageInformation.hasAlpha)
            return b
        }

        return null
    }

    override fun persist(): Boolean {
        val annotationInternal = annotation.internal
        val nativeObject = annotationInternal.nativeAnnotation
        // Annotation is already dead, we can't do anything else.
        if (nativeObject == null || annotation.contents == null || annotation.internal.nativeAnnotation == null) {
            return false
        }

        // When nothing needs syncing, or there are no image bytes, the method returns false even
        // though nothing failed.
        if (needsSyncing()) {
            val compressedBitmap = getCompressedBitmap()
            if (compressedBitmap != null) {
                val dataSource = NativeDataProviderAdapter(BytesDataSource(compressedBitmap))
                annotationInternal.nativeResourceManager.setImageResource(nativeObject,
                        null, null,
                        NativeImageScaleMode.SCALE_TO_FILL,
                        dataSource)
                // A null or empty id counts as failure; the syncing flag and the in-memory data
                // are kept, so a later persist() can try again.
                imageResourceId = annotationInternal.nativeResourceManager.findImageResource(nativeObject)
                if (imageResourceId == null || imageResourceId!!.isEmpty()) {
                    PdfLog.e(TAG, "Couldn't set annotation bitmap")
                    return false
                }
                setNeedsSyncing(false)
                bitmap = null
                this.compressedBitmap = null
                return true
            }
        }
        return false
    }

    protected fun getCompressedBitmap(): ByteArray? {
        if (bitmap == null && compressedBitmap == null) {
            return null
        }

        if (compressedBitmap == null) {
            val bitmap = bitmap ?: return null
            val outStream = ByteArrayOutputStream()
            // Bitmaps with alpha are encoded as lossless PNG and opaque ones as JPEG at quality
            // 99; the result is cached, so later calls reuse it without encoding again.
            if (bitmap.hasAlpha()) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 99, outStream)
            }
            compressedBitmap = outStream.toByteArray()
        }
        return compressedBitmap
    }

    companion object {
        private val TAG = "PSPDFKit.Annotations"
    }
}

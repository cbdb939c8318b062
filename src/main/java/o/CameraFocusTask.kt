/*
 * Drives camera2 tap-to-focus completion and bundles image helpers. CameraFocusTask, when run,
 * hands a CameraControllerTask for its controller and timestamp to the controller's executor.
 * FocusStateListener and AfModeListener inspect each TotalCaptureResult they are given and read
 * and write state kept on the CameraFocusController, such as currentAfState, isFocusSuccessful and
 * isFocusCompleted. Each listener completes focusCompleter or resetCompleter and returns true once
 * a result's request carries the expected metering regions. The companion objects hold translated
 * error reporting and bitmap helpers that decode, rotate, scale, compress and save images, and
 * Styleables holds fixed attribute id tables.
 */
package o

import app.MainApplication
import common.ServiceLocator
import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.params.MeteringRectangle
import android.media.ExifInterface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.FragmentManager
import com.google.android.gms.common.util.IOUtils
import com.prirero.android.dialogs.ErrorDialog
import com.prirero.android.exception.BitmapDecoderException
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.Objects

/**
 * A Runnable that only hands its controller and timestamp on to the controller's executor; it does
 * no camera work on the thread that runs it.
 */
class CameraFocusTask : Runnable {

    /**
     * When the no-argument constructor is used, this must be assigned before run(), or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var prepared: CameraFocusController

    @JvmField
    var timestamp: Long = 0

    constructor(prepared: CameraFocusController, timestamp: Long) {
        this.prepared = prepared
        this.timestamp = timestamp
    }

    constructor()

    override fun run() {
        val prepared = this.prepared
        val timestamp = this.timestamp

        prepared.executor.execute(CameraControllerTask(prepared, timestamp))
    }

    /**
     * Turns autofocus state transitions into completion of the controller's focusCompleter, and
     * only for results whose request used the expected metering regions.
     */
    class FocusStateListener : CaptureResultDispatcher.CaptureResultListener {
        lateinit var prepared: CameraFocusController

        /**
         * When true, success is read from the AF state machine; when false, any result counts as a
         * successful focus as long as the controller has AF regions.
         */
        @JvmField
        var flag: Boolean = false
        lateinit var afRegions: Array<MeteringRectangle>
        lateinit var aeRegions: Array<MeteringRectangle>
        lateinit var awbRegions: Array<MeteringRectangle>

        constructor(
            prepared: CameraFocusController,
            flag: Boolean,
            afRegions: Array<MeteringRectangle>,
            aeRegions: Array<MeteringRectangle>,
            awbRegions: Array<MeteringRectangle>
        ) {
            this.prepared = prepared
            this.flag = flag
            this.afRegions = afRegions
            this.aeRegions = aeRegions
            this.awbRegions = awbRegions
        }

        private constructor()

        /**
         * currentAfState carries the previous AF state between calls. Example with flag true and
         * AF regions set: a result reporting ACTIVE_SCAN while INACTIVE is stored decides nothing,
         * stores ACTIVE_SCAN and returns false. The next result reporting FOCUSED_LOCKED sees
         * ACTIVE_SCAN stored, marks focus successful and completed, and returns true if the
         * regions match. NOT_FOCUSED_LOCKED instead marks it completed but unsuccessful.
         */
        override fun onCaptureResult(totalCaptureResult: TotalCaptureResult): Boolean {
            val afState = totalCaptureResult.get(CaptureResult.CONTROL_AF_STATE)
            // With no controller AF regions this block is skipped, so completion depends only on
            // isFocusCompleted having been set already.
            if (prepared.afRegions.size > 0) {
                if (flag && afState != null) {
                    // Focus is only decided once an active scan has locked.
                    if (prepared.currentAfState == CameraMetadata.CONTROL_AF_STATE_ACTIVE_SCAN) {
                        if (afState == CameraMetadata.CONTROL_AF_STATE_FOCUSED_LOCKED) {
                            prepared.isFocusSuccessful = true
                            prepared.isFocusCompleted = true
                        } else if (afState == CameraMetadata.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
                            prepared.isFocusSuccessful = false
                            prepared.isFocusCompleted = true
                        }
                    }
                } else {
                    // Without the flag, or when the result reports no AF state, focus counts as
                    // succeeded straight away.
                    prepared.isFocusSuccessful = true
                    prepared.isFocusCompleted = true
                }
            }
            // isFocusCompleted lives on the controller and is not cleared here, so after
            // completion each further result is checked against the regions until one matches.
            if (prepared.isFocusCompleted && totalCaptureResult.request != null) {
                // Empty regions fall back to the controller's defaults.
                val afRegionsFinal = if (afRegions.isEmpty())
                    prepared.defaultAfRegions
                else
                    afRegions
                val aeRegionsFinal = if (aeRegions.isEmpty())
                    prepared.defaultAeRegions
                else
                    aeRegions
                val awbRegionsFinal = if (awbRegions.isEmpty())
                    prepared.defaultAwbRegions
                else
                    awbRegions
                val request = totalCaptureResult.request
                // The result is accepted only when regionsMatch accepts all three region arrays of
                // its request. A result from a request without the expected regions therefore
                // cannot complete the focus.
                if (CameraFocusController.regionsMatch(request.get(CaptureRequest.CONTROL_AF_REGIONS), afRegionsFinal) &&
                    CameraFocusController.regionsMatch(request.get(CaptureRequest.CONTROL_AE_REGIONS), aeRegionsFinal) &&
                    CameraFocusController.regionsMatch(request.get(CaptureRequest.CONTROL_AWB_REGIONS), awbRegionsFinal)) {

                    val focusFuture = prepared.focusCompleter
                    if (focusFuture != null) {
                        // The completer is cleared after it is set, so a later matching result
                        // cannot complete it twice; with no completer the listener still returns
                        // true.
                        focusFuture.set(FocusResult())
                        prepared.focusCompleter = null
                    }
                    return true
                }
            }

            // The state is stored after the decision above, so the next call compares against this
            // result's state; a null AF state never overwrites it.
            if (prepared.currentAfState != afState && afState != null) {
                prepared.currentAfState = afState
            }

            return false
        }


        companion object {

            /**
             * Builds the message from two translations and the code. For example, a key
             * translating to Upload failed, general.error translating to Error and code 42 give
             * Upload failed (Error 42). The message is then shown in an ErrorDialog under the
             * given tag.
             */
            @JvmStatic
            fun showError(
                fragmentManager: FragmentManager,
                errorCode: Int,
                getValueIdKey: String,
                tag: String
            ) {
                val message = ServiceLocator.translations().translate(getValueIdKey) +
                        " (" + ServiceLocator.translations().translate("general.error") + " " + errorCode + ")."
                ErrorDialog().showSelf(fragmentManager, tag, message)
            }

            /**
             * The message is the translated key plus the code in parentheses, such as Upload
             * failed (42). It is posted through a Handler on the main Looper, so the ToastRunnable
             * runs on the main thread whichever thread calls this.
             */
            @JvmStatic
            fun showToast(errorCode: Int, getValueIdKey: String) {
                val context = MainApplication.instance.applicationContext
                val message = ServiceLocator.translations().translate(getValueIdKey) + " ($errorCode)"
                Handler(Looper.getMainLooper())
                    .post(ToastRunnable(context, message))
            }
        }
    }

    /**
     * Waits for the end of a focus reset: a result whose AF mode equals afMode and whose request
     * uses the controller's default regions completes resetCompleter with null.
     */
    class AfModeListener : CaptureResultDispatcher.CaptureResultListener {

        lateinit var prepared: CameraFocusController

        @JvmField
        var afMode: Int = 0

        constructor(prepared: CameraFocusController, afMode: Int) {
            this.prepared = prepared
            this.afMode = afMode
        }

        constructor()

        override fun onCaptureResult(totalCaptureResult: TotalCaptureResult): Boolean {
            val afMode = this.afMode
            val resultAfMode = totalCaptureResult.get(CaptureResult.CONTROL_AF_MODE)
            val request = totalCaptureResult.request
            val afRegions = request.get(CaptureRequest.CONTROL_AF_REGIONS)
            val aeRegions = request.get(CaptureRequest.CONTROL_AE_REGIONS)
            val awbRegions = request.get(CaptureRequest.CONTROL_AWB_REGIONS)
            var completed = false
            // resultAfMode is nullable, so a result without an AF mode never matches.
            if (resultAfMode == afMode &&
                CameraFocusController.regionsMatch(afRegions, prepared.defaultAfRegions) &&
                CameraFocusController.regionsMatch(aeRegions, prepared.defaultAeRegions) &&
                CameraFocusController.regionsMatch(awbRegions, prepared.defaultAwbRegions)) {

                val focusFuture = prepared.resetCompleter
                if (focusFuture != null) {
                    // The completer is cleared after completion, so it is set at most once; the
                    // listener still returns true if it was already null.
                    focusFuture.set(null)
                    prepared.resetCompleter = null
                }
                completed = true
            }
            return completed
        }

        companion object {

            /**
             * Captures the whole window through the root view, not just the given view; the
             * drawing cache is enabled only around the createBitmap call that reads it.
             */
            @JvmStatic
            fun viewToBitmap(view: View): Bitmap {
                val rootView = view.rootView
                rootView.isDrawingCacheEnabled = true
                val bitmap = Bitmap.createBitmap(rootView.drawingCache)
                rootView.isDrawingCacheEnabled = false
                return bitmap
            }

            /**
             * Returns the rotation from the EXIF data, or else the orientation stored in the media store.
             */
            private fun readOrientation(uri: Uri): Int {
                // Stays 0 when neither source yields a value or the URI cannot be opened.
                var orientation = 0
                try {
                    val input = MainApplication.instance.contentResolver.openInputStream(uri)
                    // exifRotation closes the stream it is given, so a second stream is opened to
                    // read the value again. A result of -1 from the first read selects the media
                    // store column instead.
                    if (exifRotation(input) >= 0) {
                        orientation = exifRotation(MainApplication.instance.contentResolver.openInputStream(uri))
                    } else {

                        val projection = arrayOf(MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.ORIENTATION)
                        val cursor = MainApplication.instance.contentResolver.query(uri, projection, null, null, null)
                        if (cursor != null) {
                            try {
                                // The column is looked up by name and only the first row is read;
                                // a missing column or an empty cursor leaves 0.
                                val column = cursor.getColumnIndex(projection[1])
                                if (column >= 0 && cursor.moveToFirst()) {
                                    orientation = cursor.getInt(column)
                                }
                            } finally {
                                cursor.close()
                            }
                        }
                    }
                } catch (e: FileNotFoundException) {
                }

                return orientation
            }

            /**
             * Decodes with ImageDecoder when SdkVersions reports it available, else with
             * MediaStore.getBitmap. An IOException is logged and then surfaces as
             * BitmapDecoderException, because the bitmap is still null.
             */
            @JvmStatic
            @Throws(BitmapDecoderException::class)
            fun loadBitmap(resolver: ContentResolver, uri: Uri, isLandscape: Boolean): Bitmap {
                Objects.requireNonNull(uri.path, "URI Path should not be null")

                var bitmap: Bitmap? = null

                try {
                    if (SdkVersions.isImageDecoderAvailable()) {
                        val source = ImageDecoder.createSource(resolver, uri)
                        bitmap = ImageDecoder.decodeBitmap(source)
                    } else {
                        bitmap = MediaStore.Images.Media.getBitmap(resolver, uri)
                    }
                } catch (e: IOException) {
                    ErrorLogger.logError(e)
                }

                if (bitmap == null) {
                    throw BitmapDecoderException(uri.toString())
                }

                // The rotation is applied after scaling. For example, a 4000x3000 photo with EXIF
                // rotate 90 is scaled to 1200x900 and comes back as 900x1200.
                val matrix = Matrix()
                val orientation = readOrientation(uri)
                matrix.preRotate(orientation.toFloat())
                val scaledBitmap = scaleBitmap(bitmap)
                return Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, false)
            }

            /**
             * Compresses to JPEG at quality 60 in memory; the returned stream is left open for the
             * caller.
             */
            @JvmStatic
            fun bitmapToStream(bitmap: Bitmap): ByteArrayOutputStream {
                val compressFormat = Bitmap.CompressFormat.JPEG
                val quality = 60
                val stream = ByteArrayOutputStream()
                bitmap.compress(compressFormat, quality, stream)
                return stream
            }

            /**
             * Resizes so the longer side becomes 1200 px, enlarging smaller images as well, and
             * keeps the aspect ratio with truncation.
             */
            @JvmStatic
            fun scaleBitmap(bitmap: Bitmap?): Bitmap {
                Objects.requireNonNull(bitmap, "Bitmap to scale is NULL!")
                val w1 = bitmap!!.width
                val h1 = bitmap.height
                val ratio = w1.toDouble() / h1
                var w2: Int
                var h2: Int
                val maxDimension = 1200

                // Example: 3000x2000 takes the else branch with ratio 1.5 and becomes 1200x800,
                // 2000x3000 becomes 800x1200, and a square takes the else branch and becomes
                // 1200x1200.
                if (h1 > w1) {
                    h2 = maxDimension
                    w2 = (ratio * h2).toInt()
                } else {
                    w2 = maxDimension
                    h2 = (w2 / ratio).toInt()
                }

                return Bitmap.createScaledBitmap(bitmap, w2, h2, false)
            }

            /**
             * Returns the drawable's own bitmap when it is a BitmapDrawable that has one.
             * Otherwise the drawable is rendered into a new ARGB_8888 bitmap of its intrinsic
             * size, and a null drawable gives null.
             */
            @JvmStatic
            fun drawableToBitmap(drawable: Drawable?): Bitmap? {
                if (drawable == null) {
                    return null
                } else if (drawable is BitmapDrawable) {
                    val bitmapDrawable = drawable
                    if (bitmapDrawable.bitmap != null) {
                        return bitmapDrawable.bitmap
                    }
                }

                // Drawables without an intrinsic size report -1, so they get a 1x1 bitmap instead
                // of making createBitmap throw on a non-positive size.
                val bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
                    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                } else {
                    Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                }

                val canvas = Canvas(bitmap!!)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                return bitmap
            }

            /**
             * Returns the absolute path of the file that ImageFiles.writeToFile produced. Any
             * failure is logged and rethrown as IllegalArgumentException naming the prefix, and
             * the input stream is closed in every case.
             */
            @JvmStatic
            fun saveImage(stream: ByteArrayInputStream, prefixFileName: String): String {
                try {
                    val file = ImageFiles.writeToFile(
                        stream, prefixFileName,
                        MainApplication.instance
                    )
                    return file.absolutePath
                } catch (e: Exception) {
                    val message = "Unable to send image $prefixFileName"
                    ErrorLogger.logErrorWithMessage(e, message)
                    throw IllegalArgumentException(message, e)
                } finally {
                    IOUtils.closeQuietly(stream)
                }
            }

            /**
             * Returns the rotation in degrees from the EXIF data, or -1 when no orientation is stored.
             */
            private fun exifRotation(inputStream: InputStream?): Int {
                // Starts at 0, so an IOException yields 0 rather than -1. EXIF values other than
                // the three plain rotations, such as flips, also map to 0, and only an undefined
                // orientation returns -1.
                var orientation = 0

                try {
                    val exif = ExifReader(inputStream)
                    val orientAttr = exif.getAttributeInt(
                        ExifInterface
                            .TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED
                    )

                    if (orientAttr == ExifInterface.ORIENTATION_UNDEFINED) {
                        return -1
                    }

                    orientation = when (orientAttr) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> 90
                        ExifInterface.ORIENTATION_ROTATE_180 -> 180
                        ExifInterface.ORIENTATION_ROTATE_270 -> 270
                        else -> 0
                    }

                } catch (e: IOException) {
                    // Unreadable EXIF data means no rotation.
                } finally {
                    // The stream is always closed here, so each call needs a fresh stream.
                    if (inputStream != null) {
                        try {
                            inputStream.close()
                        } catch (e: IOException) {
                        }

                    }
                }
                return orientation
            }

            /**
             * Expects NV21 bytes of the given width and height. The data passes through a JPEG of
             * the full frame at quality 50 so BitmapFactory can decode it, and that step loses
             * some detail.
             */
            @JvmStatic
            fun yuvToBitmap(data: ByteArray, width: Int, height: Int): Bitmap {
                val format = ImageFormat.NV21
                val yuv = YuvImage(data, format, width, height, null)

                val out = ByteArrayOutputStream()
                val rect = Rect(0, 0, width, height)

                yuv.compressToJpeg(rect, 50, out)

                val imageBytes = out.toByteArray()
                IOUtils.closeQuietly(out)
                return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            }
        }

    }

    /**
     * PAIR_FIRST and PAIR_SECOND match the two positions of PAIR, and GROUP_ANDROID_ATTR through
     * GROUP_ATTR_6 match the seven positions of GROUP.
     */
    object Styleables {
        const val PAIR_FIRST = 0
        const val PAIR_SECOND = 1

        const val GROUP_ANDROID_ATTR = 0

        const val GROUP_ATTR_1 = 1

        const val GROUP_ATTR_2 = 2

        const val GROUP_ATTR_3 = 3

        const val GROUP_ATTR_4 = 4

        const val GROUP_ATTR_5 = 5

        const val GROUP_ATTR_6 = 6

        @JvmField
        val PAIR = intArrayOf(2130969110, 2130969780)

        @JvmField
        val GROUP = intArrayOf(16842931, 2130969121, 2130969122, 2130969123, 2130969171, 2130969184, 2130969185)
    }
}

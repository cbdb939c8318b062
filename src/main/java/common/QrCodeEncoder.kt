/*
 * Turns the text into ZXing's bit matrix and paints each module as one pixel.
 */
package common

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

/** Draws a text as a square barcode image, black modules on white. */
object QrCodeEncoder {
    @JvmStatic
    @Throws(WriterException::class)
    fun encode(contents: String?, format: BarcodeFormat, size: Int): Bitmap {
        val matrix = MultiFormatWriter().encode(contents, format, size, size)
        // The pixels are row-major: index i is column i % width and row i / width. With width 3, i
        // = 7 is column 1, row 2.
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}

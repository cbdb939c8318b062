/*
 * Shows the user's own QR code, encoded from a string passed in the fragment arguments. After
 * layout it encodes the string into a bitmap sized from the view's smaller side, then loads an
 * optional avatar image drawn as a white-bordered oval. setQrImage must run before setQrAvatar,
 * because the avatar is shown only when qrImageSet is true.
 */
package com.prirero.android.modules.qrscanner

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.prirero.gocab17.R
import common.QrCodeEncoder
import o.ErrorReporter
import o.ImageHelper
import o.ImageLoader
import widget.QrView as QrImageView

class ScannerQrFragment : Fragment() {

    // region Member Variables
    private var contentView: View? = null
    private var qrAvatar: QrImageView? = null
    private var qrImage: QrImageView? = null
    private var qrImageSet: Boolean = false

    // endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater.inflate(R.layout.fragment_scanner_qr, container, false)
        qrImage = contentView!!.findViewById(R.id.qrContainer)
        qrAvatar = contentView!!.findViewById(R.id.qrAvatar)

        // Posted so the view has been measured; before layout the measured sizes are 0 and
        // qrImageSize would be 0.
        contentView!!.post {
            setQrImage()
            setQrAvatar()
        }
        return contentView
    }

    private fun setQrImage() {
        if (arguments != null && arguments!!.getString(EXTRA_QR_CODE) != null) {
            try {
                // E.g. a 1080×1920 view gives 1080 × 0.7 = 756 px per side.
                val qrBitmap = QrCodeEncoder.encode(arguments!!.getString(EXTRA_QR_CODE), BarcodeFormat.QR_CODE, qrImageSize)
                qrImage!!.setImageBitmap(qrBitmap)
                qrImage!!.setCornerRadius(50f)
                // Read by setQrAvatar; the avatar is only shown over a QR that was encoded.
                qrImageSet = true
            } catch (e: WriterException) {
                qrImageSet = false
                ErrorReporter.report(e, "Failed encoding QR")
            }
        }
    }

    private fun setQrAvatar() {
        if (!qrImageSet) {
            // With no QR bitmap, whether from missing data or an encoding failure, the avatar is
            // hidden as well.
            qrAvatar!!.visibility = View.GONE
        } else if (arguments != null && arguments!!.getString(EXTRA_QR_EMBEDDED_IMAGE_URL) != null) {
            // The avatar becomes visible only once the image loads; a failed load hides it.
            ImageLoader.fetchImage(
                    arguments!!.getString(EXTRA_QR_EMBEDDED_IMAGE_URL)!!,
                    qrImage!!.context,
                    Int.MIN_VALUE, Int.MIN_VALUE,
                    object : ImageLoader.ImageLoadingListener() {
                        override fun onLoadingFailed(e: Exception?) {
                            qrAvatar!!.visibility = View.GONE
                        }

                        override fun onLoadingComplete(drawable: Drawable?) {
                            qrAvatar!!.visibility = View.VISIBLE
                            qrAvatar!!.setImageBitmap(ImageHelper.createBitmapFromDrawable(drawable))
                            qrAvatar!!.setBorderColor(Color.WHITE)
                            qrAvatar!!.setBorderWidth(12f)
                            qrAvatar!!.setOval(true)
                        }
                    })
        }
    }

    /**
     * The QR takes [QR_SIZE_PERCENT] of the smallest dimension of the content view.
     *
     * @return int the size of the QR in pixel
     */
    private val qrImageSize: Int
        get() {
            // Picks the smaller of width and height; when they are equal, the height is used.
            val smallestDimension = if (contentView!!.measuredHeight > contentView!!.measuredWidth) contentView!!.measuredWidth else contentView!!.measuredHeight
            return (smallestDimension * QR_SIZE_PERCENT).toInt()
        }

    companion object {

        const val EXTRA_QR_CODE = "ScannerQrFragment#QRData"
        const val EXTRA_QR_EMBEDDED_IMAGE_URL = "ScannerQrFragment#AvatarUrl"

        private const val QR_SIZE_PERCENT = 0.7f // 70%
    }

}

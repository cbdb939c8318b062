/*
 * Loads remote or local images into ImageViews through Glide, first rewriting relative attachment
 * paths into full URLs for the active event's node. loadImage builds a single Glide request with
 * placeholder, caching, error fallback and listener, then either redraws the result as a circle or
 * applies crop or fit with optional rounded corners. The other companion functions are shortcuts
 * into it, except fetchImage, which loads without a view at a fixed size and hands results to the
 * app coroutine scope. ImageLoadingListener keeps exceptions in caller callbacks from reaching
 * Glide. Instances, unrelated to loading, pass a stored margin value to a MoveThresholdListener.
 */
package o

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.launch
import app.AppContextStore
import common.ClassResolver
import common.ServiceLocator
import core.ActiveEventHolder
import kotlin.math.min

class ImageLoader private constructor() : ValueConsumer<MoveThresholdListener> {
    /**
     * Set only by the public constructor below; accept reads it with a non-null assertion.
     */
    private var margin: BoundingBoxMargin? = null

    companion object {
        /**
         * Does nothing when imageView is null. Any exception raised while the request is built,
         * including one rethrown by generateWebAttachmentUrl, is reported to ErrorReporter instead
         * of being thrown to the caller.
         */
        @JvmStatic
        @JvmOverloads
        fun loadImage(
            imageUrl: String?,
            imageView: ImageView?,
            imageListener: ImageLoadingListener? = null,
            placeHolderResourceId: Int? = null,
            imageUriToDisplayWhenError: String? = null,
            crop: Boolean = false,
            useDiskCache: Boolean = true,
            circledImage: Boolean = false,
            circleBorderStyle: CircleBorderStyle? = null,
            imageCornerRadius: Int? = null,
        ) {
            imageView?.let {
                try {
                    val webImageAttachmentUrl = generateWebAttachmentUrl(imageUrl, ServiceLocator.activeEventHolder())

                    var options = Glide
                        .with(it.context)
                        .load(webImageAttachmentUrl)

                    placeHolderResourceId?.let { placeHolder ->
                        options = options.placeholder(placeHolder)
                    }

                    // AUTOMATIC lets Glide choose what to cache on disk. With caching off, both
                    // the memory cache and the disk cache are bypassed, so each load goes back to
                    // the source.
                    if (useDiskCache) {
                        options = options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    } else {
                        options =
                            options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    }

                    // The fallback is its own Glide request, and its URL is rewritten through
                    // generateWebAttachmentUrl in the same way as the main URL.
                    if (imageUriToDisplayWhenError != null) {
                        val errorImage = generateWebAttachmentUrl(imageUriToDisplayWhenError, ServiceLocator.activeEventHolder())
                        options = options.error(Glide.with(it.context).load(errorImage))
                    }

                    // Both callbacks return false, so Glide still carries out its default handling
                    // of the target after the caller's listener has been told.
                    options = options.listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean,
                        ): Boolean {
                            imageListener?.handleLoadingFailed(e)
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean,
                        ): Boolean {
                            imageListener?.handleLoadingComplete(resource)
                            return false
                        }
                    })

                    if (crop) options.centerCrop() else options.fitCenter()

                    // The circular path changes how the target shows the result instead of using a
                    // Glide transformation, so imageCornerRadius is ignored here.
                    if (circledImage) {
                        options.into(object : DrawableImageViewTarget(it) {
                            override fun setResource(resource: Drawable?) {
                                // When createBitmapFromDrawable returns null, nothing is set and
                                // the view keeps what it showed before.
                                val bitmap = ImageHelper.createBitmapFromDrawable(resource)
                                if (bitmap != null) {
                                    val strokeColor = circleBorderStyle?.borderColor
                                    val strokeSize = circleBorderStyle?.strokeWidthInDp

                                    val imageWidth = bitmap.width
                                    val imageHeight = bitmap.height

                                    // The square canvas is the smaller image side plus a half-dp
                                    // border. For a 100 by 100 bitmap and a 1 px border it is 101
                                    // px, and the bitmap is drawn at (1, 1).
                                    val border = dpToPixels(.5f).toInt()
                                    val strokeSizeCircle = min(imageWidth, imageHeight) / 2

                                    val circleSize = min(imageWidth, imageHeight) + border
                                    val bmp = Bitmap.createBitmap(circleSize, circleSize, Bitmap.Config.ARGB_8888)
                                    val canvas = Canvas(bmp)

                                    val x = (circleSize - imageWidth).toFloat()
                                    val y = (circleSize - imageHeight).toFloat()

                                    canvas.drawBitmap(bitmap, x, y, null)

                                    // The ring is drawn only when the border style supplies both a
                                    // color and a width. Its center is half the canvas width,
                                    // taken with an integer shift, and its radius is half of
                                    // circleSize.
                                    if (strokeColor != null && strokeSize != null) {
                                        val paint = Paint()
                                        paint.apply {
                                            style = Paint.Style.STROKE
                                            strokeWidth = strokeSize.toFloat()
                                            color = strokeColor
                                            isAntiAlias = true
                                        }

                                        canvas.drawCircle(
                                            (canvas.width shr 1).toFloat(),
                                            (canvas.width shr 1).toFloat(),
                                            (circleSize shr 1).toFloat(),
                                            paint,
                                        )
                                    }

                                    // The corner radius is half the smaller image side, 50 for a
                                    // 100 px image, and isCircular makes the drawable clip to a
                                    // circle.
                                    val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(AppContextStore.getInstance().context.resources, bmp)
                                    circularBitmapDrawable.cornerRadius = strokeSizeCircle.toFloat()
                                    circularBitmapDrawable.isCircular = true
                                    it.setImageDrawable(circularBitmapDrawable)
                                }
                            }
                        })
                    } else {
                        // With a positive radius, crop or fit runs first and RoundedCorners
                        // second, so the corners are rounded on the scaled image. The radius is in
                        // pixels.
                        if (imageCornerRadius != null && imageCornerRadius > 0) {
                            val multi = if (crop)
                                MultiTransformation(CenterCrop(), RoundedCorners(imageCornerRadius))
                            else
                                MultiTransformation(FitCenter(), RoundedCorners(imageCornerRadius))

                            options.transform(multi)
                            options.into(it)
                        } else {
                            options.into(it)
                        }
                    }
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
            }
        }

        /** loadImage as the participant list calls it, with a Callback as its listener. */
        @JvmStatic
        fun load(imageUrl: String?, imageView: ImageView?, callback: ImageLoadingListener? = null) =
            loadImage(imageUrl, imageView, callback)

        @JvmStatic
        @JvmOverloads
        fun loadCircleImage(
            imageUrl: String?,
            imageView: ImageView?,
            imageUriToDisplayWhenError: String? = null,
            imageListener: ImageLoadingListener? = null,
            circleBorderStyle: CircleBorderStyle? = null,
        ) {
            // Forwards with circledImage set and leaves crop false, so the fitCenter branch is
            // taken before the image is redrawn as a circle.
            loadImage(
                imageUrl,
                imageView,
                imageListener = imageListener,
                imageUriToDisplayWhenError = imageUriToDisplayWhenError,
                circledImage = true,
                circleBorderStyle = circleBorderStyle,
            )
        }

        @JvmStatic
        fun loadCroppedRoundedImage(
            imageUrl: String?,
            imageView: ImageView?,
            imageUriToDisplayWhenError: String? = null,
            crop: Boolean,
            imageCornerRadius: Int
        ) {
            // Forwards with crop set to true and the given corner radius, which gives center-crop
            // followed by rounded corners.
            loadImage(
                imageUrl,
                imageView,
                crop = true,
                imageUriToDisplayWhenError = imageUriToDisplayWhenError,
                imageCornerRadius = imageCornerRadius,
            )
        }

        /**
         * Loads without an ImageView. submit requests a resource of width by height pixels, and
         * the returned future is not kept, so the result reaches the caller only through
         * imageListener.
         */
        @JvmStatic
        fun fetchImage(
            imageUrl: String?,
            context: Context,
            width: Int,
            height: Int,
            imageListener: ImageLoadingListener?
        ) {
            val scope = ServiceLocator.appScope
            val webImageAttachmentUrl = generateWebAttachmentUrl(imageUrl, ServiceLocator.activeEventHolder())
            Glide
                .with(context)
                .load(webImageAttachmentUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Listener calls are launched in the app scope instead of running inside
                        // Glide's callback.
                        scope.launch {
                            imageListener?.handleLoadingComplete(resource)
                        }
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        scope.launch {
                            imageListener?.handleLoadingFailed(e)
                        }
                        return false
                    }
                })
                .submit(width, height)
        }

        @JvmStatic
        fun generateWebAttachmentUrl(
            url: String?,
            repository: ActiveEventHolder,
        ): String {
            if (url.isNullOrEmpty()) {
                return ""
            }
            val activeEvent = repository.getActiveEvent()

            // isOnSameNode needs an active event whose nodeUrl appears in the URL.
            val isOnSameNode = activeEvent != null && url.contains(activeEvent.nodeUrl)
            val isProxy = url.contains("/api/")
            val isRawValue = url.startsWith("https://") || url.startsWith("http://")
            val isContentProvider = url.startsWith("content://")

            if ((isOnSameNode || !isRawValue) && !(isProxy && isRawValue) && !isContentProvider) {
                // Example: "files/42/ab12" splits into files, 42 and ab12, giving imageId 42 and
                // imageHash ab12. Leading, trailing and doubled slashes add no segments.
                val pictureString = url.split("/").filter { it.isNotEmpty() }

                if (pictureString.isNotEmpty() && pictureString.size >= 2) {
                    val imageId = pictureString[pictureString.size - 2]
                    val imageHash = pictureString.last()
                    // Without an active event there is no node or eid to build from, so an empty
                    // string is returned.
                    if (activeEvent != null) {
                        val node = activeEvent.nodeUrl
                        val eid = activeEvent.eid

                        // The URL builder is resolved and invoked reflectively
                        return try {
                            val writerClass = ClassResolver.resolve(
                                (-1 - TextUtils.indexOf("", '0')).toChar(),
                                TextUtils.indexOf("", '0', 0, 0) + 1,
                                17 - TextUtils.getOffsetBefore("", 0)
                            ) as Class<*>
                            val method = writerClass.getMethod(
                                "write",
                                String::class.java,
                                String::class.java,
                                String::class.java,
                                String::class.java
                            )
                            method.invoke(
                                null,
                                node,
                                eid,
                                imageId,
                                imageHash
                            ) as String
                        } catch (t: Throwable) {
                            // Reflection wraps errors from write in an exception whose cause is
                            // the real error, so the cause is rethrown when one is present.
                            throw t.cause ?: t
                        }
                    }
                    return ""
                }
            }
            return url
        }
    }

    /**
     * Loading listener that can be used to receive loading complete and loading failed events.
     */
    abstract class ImageLoadingListener {
        /**
         * Both handlers run the overridable hook and report any Exception it throws, so an
         * Exception from a subclass callback does not propagate back into Glide's listener.
         */
        fun handleLoadingFailed(exception: Exception?) {
            try {
                onLoadingFailed(exception)
            } catch (e: Exception) {
                ErrorReporter.report(e, "Error at processing fail of loading image")
            }
        }

        fun handleLoadingComplete(resource: Drawable?) {
            try {
                onLoadingComplete(resource)
            } catch (e: Exception) {
                ErrorReporter.report(e, "Error at processing of source items")
            }
        }

        /**
         * The default hooks do nothing, and subclasses override only the events they need. Despite
         * its name, the parameter is the loaded Drawable, which may be null.
         */
        open fun onLoadingComplete(bitmap: Drawable?) {

        }

        open fun onLoadingFailed(exception: Exception?) {

        }
    }

    /** The listener under the name that PaxImageLoadCallback extends. */
    abstract class Callback : ImageLoadingListener()

    /**
     * Passes the stored margin's value as the move threshold, and throws if margin was never set.
     */
    override fun accept(value: MoveThresholdListener) {
        value.setMoveThreshold(margin!!.value)
    }

    constructor(margin: BoundingBoxMargin) : this() {
        this.margin = margin
    }
}

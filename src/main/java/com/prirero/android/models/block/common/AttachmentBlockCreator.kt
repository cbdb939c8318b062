/*
 * Lets a user attach one photo or video to a form block: picker mode shows gallery and camera
 * buttons, and preview mode shows the chosen media with a remove button. A gallery pick is a local
 * broadcast round trip, in which a request is sent and mImageReceiver waits for a result carrying
 * an image or video Uri, then unregisters itself. Images are compressed and saved to the cache on
 * a background dispatcher, and the cached file is then shown. Videos are checked against the
 * length limit, thumbnailed and handed to a repeating VideoController on the player view. The view
 * holder keeps the chosen Uris, the thumbnail and the isVideoPost flag, which inputValue turns
 * into a submission map and getBundleToRestore saves for restoreFromBundle.
 */
package com.prirero.android.models.block.common

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import com.prirero.android.fragments.dialogs.feed.CameraDialogCallbacks
import com.prirero.android.fragments.dialogs.feed.CameraDialogFragment
import com.prirero.android.fragments.dialogs.feed.CompressingVideoDialog
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator
import com.prirero.gocab17.R

import java.io.ByteArrayInputStream

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.google.android.gms.common.util.IOUtils

import app.MainApplication as App
import app.getInstance
import androidx.appcompat.app.AlertDialog.Builder
import core.DispatcherProvider
import o.Logger as ErrorLogUtil
import android.widget.ImageView
import o.ImageHelper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import o.PermissionHelper
import common.ServiceLocator
import o.UriPathResolver as UriPathHelper
import o.VideoPlayer as VideoController
import app.VideoUtils as VideoMaker
import o.ControlsView as VideoPlayerView
import o.ViewHelper.Companion.findActivity
import o.ImageLoader.Companion.loadImage
import core.execute as renderTemplate
import o.ViewHelper.Companion.setDelayedClickListener as singleClick

class AttachmentBlockCreator : NewBlockCreator<AttachmentContent, AttachmentBlockCreator.AttachmentViewHolder>() {
    /**
     * Last picked or restored image Uri; getUrl falls back to it when blockContent.url is null,
     * and clearPreviewStatus sets it back to null.
     */
    private var imageUri: Uri? = null
    /**
     * Stays null until the first video preview; placePreviewVideo replaces it with a new instance
     * on each video.
     */
    private var controller: VideoController? = null
    private var compressingVideoDialog: CompressingVideoDialog? = null

    /**
     * Does nothing when no activity can be found from the item view. After permission is granted
     * it sends the pick request and registers mImageReceiver for the result action, so the answer
     * arrives later through onReceive.
     */
    private fun requestImageFromGallery() {
        viewHolder.itemView.findActivity()?.let { activity ->
            PermissionHelper.requestPermissions(
                activity,
                object : PermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        LocalBroadcastManager.getInstance(App.getInstance()).apply {
                            sendBroadcast(Intent("PrireRoActivity#PickFromGallery"))
                            registerReceiver(mImageReceiver, IntentFilter("PrireRoActivity#PickFromGalleryResult"))
                        }
                    }

                    override fun onDeclined(declinedPermissions: HashMap<Boolean, List<String>>) {
                        // The callback's map is keyed by Boolean, and the settings prompt appears
                        // only when the list under false is empty; the !! needs that key to be
                        // present.
                        if (declinedPermissions[false]!!.isEmpty()) {
                            Builder(activity).apply {
                                setTitle("Grant permissions")
                                setPositiveButton("Settings") { _, _ ->
                                    PermissionHelper.openApplicationSettings(activity)
                                }
                                setNegativeButton("Cancel", null)
                                setMessage("You have to grant access to the storage in order to select a photo")
                            }.show()
                        }
                    }
                },
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * Handles one pick result per registration: it prefers the image extra, falls back to the
     * video extra, and unregisters itself whatever arrived.
     */
    private val mImageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Assigned even when the extra is absent, so a video-only result leaves imageUri null
            // and the video branch runs.
            imageUri = intent.getParcelableExtra("PrireRoActivity#imageUri")
            val videoUri = intent.getParcelableExtra<Uri>("PrireRoActivity#videoUri")

            imageUri?.let {
                showPreviewImage(it)
            } ?: run {
                videoUri?.let {
                    showPreviewVideo(it)
                }
            }

            // Unregistering here means each gallery request needs its own registration, which
            // requestImageFromGallery performs on every grant.
            LocalBroadcastManager.getInstance(App.getInstance()).unregisterReceiver(this)
        }
    }

    /**
     * The bitmap is decoded on the calling thread before the coroutine starts, and the !! requires
     * a non-null Uri. Compression and caching then run in the background, and the cached path goes
     * to placePreviewImage.
     */
    private fun showPreviewImage(imageUri: Uri?) {
        val contentResolver = App.getInstance().contentResolver
        val selectedImage = ImageHelper.getBitmap(contentResolver, imageUri!!, true)

        // Any failure in the coroutine is logged and shown as a dialog whose retry option reruns
        // the gallery flow, even when the image came from the camera.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
            ErrorLogUtil.logError(exception)
            val translator = ServiceLocator.getTranslator()
            Builder(viewHolder.blockView.context)
                .setMessage(translator.translate("camera_nav.image_format_not_supported"))
                .setPositiveButton(translator.translate("general.try_again")) { dialog, _ ->
                    requestImageFromGallery()
                    dialog.dismiss()
                }
                .setNegativeButton(translator.translate("general.dismiss")) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }

        ServiceLocator.getApplicationScope().launch(coroutineExceptionHandler) {
            val url = withContext(DispatcherProvider.background()) {
                // The resolved path is only used for its last segment as the cache file name; for
                // example, "/storage/DCIM/IMG_1.jpg" gives "IMG_1.jpg".
                val filePath = UriPathHelper.getPath(App.getInstance(), imageUri)
                val stream = ImageHelper.compressBitmap(selectedImage)
                val bytes = stream.toByteArray()
                // The bytes are copied out before the stream is closed, so the cache write reads
                // from its own ByteArrayInputStream.
                IOUtils.closeQuietly(stream)

                ImageHelper.saveImageToCache(ByteArrayInputStream(bytes), Uri.parse(filePath).lastPathSegment)
            }

            // Runs after withContext returns, back on the application scope's dispatcher, where
            // the views can be touched.
            placePreviewImage(url)
        }
    }

    /**
     * The mode switch runs first, and then the compressed cached file is set directly on mImage.
     * The tag keeps the cache path, which imageInput later sends as the image data, and the
     * holder's imageUri is copied for state saving.
     */
    private fun placePreviewImage(url: String) {
        val compressed = BitmapFactory.decodeFile(url)

        setImagePreviewMode()

        viewHolder.mImage.setImageBitmap(compressed)
        viewHolder.mImage.tag = url
        viewHolder.imageUri = imageUri
    }

    private fun showPreviewVideo(videoUri: Uri) {
        // videoMaxLength is in seconds; a video over the limit only shows a toast and leaves the
        // block unchanged.
        if (VideoMaker.isLongerThan(videoUri, getVideoMaxLengthInMillis())) {
            Toast.makeText(
                App.getInstance(),
                "Video cannot last more than ${blockContent.videoMaxLength} sec",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // Shown before launching so it covers the background work; both the success path and
            // the exception handler dismiss it.
            showCompressingVideoDialog()

            val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
                ErrorLogUtil.logError(exception)
                Toast.makeText(App.getInstance(), "Video file is corrupted or empty", Toast.LENGTH_SHORT).show()
                dismissCompressingVideoDialog()
            }

            ServiceLocator.getApplicationScope().launch(coroutineExceptionHandler) {
                val videoUrl = withContext(DispatcherProvider.background()) {
                    prepareVideo(videoUri)
                }
                // A null path skips the preview, but the dialog is still dismissed on the next
                // line.
                if (videoUrl != null) {
                    placePreviewVideo(videoUrl)
                }
                dismissCompressingVideoDialog()
            }
        }
    }

    /**
     * Multiplies by a Long so the result is in milliseconds; for example, 30 gives 30000.
     */
    private fun getVideoMaxLengthInMillis(): Long = blockContent.videoMaxLength * 1000L

    /**
     * Runs on the background dispatcher, storing the thumbnail on the holder before returning the
     * file path, which may be null.
     */
    private fun prepareVideo(videoUri: Uri): String? {
        viewHolder.videoThumbnail = VideoMaker.getThumbnail(videoUri)
        return VideoMaker.getVideoPath(videoUri)
    }

    /**
     * showNow commits right away, so the dialog exists before dismissCompressingVideoDialog can be
     * called. It requires the item view to resolve to an activity.
     */
    private fun showCompressingVideoDialog() {
        compressingVideoDialog = CompressingVideoDialog.newInstance()
        val activity = viewHolder.itemView.findActivity()
        compressingVideoDialog!!.showNow(activity!!.supportFragmentManager, "FeedCompressVideoDialog")
    }

    /**
     * Does nothing if no dialog was ever created.
     */
    private fun dismissCompressingVideoDialog() {
        compressingVideoDialog?.dismiss()
    }

    /**
     * Marks the holder as a video post, stores the Uri parsed from the path, and builds a new
     * looping controller bound to the player view before switching to video preview. The !!
     * requires a non-null url.
     */
    private fun placePreviewVideo(url: String?) {
        viewHolder.isVideoPost = true
        viewHolder.videoUri = Uri.parse(url)
        controller = VideoController(App.getInstance(), ServiceLocator.httpClient())
        controller!!.setUrl(url!!)
        controller!!.setRepeat(true)
        viewHolder.playerView.setController(controller)
        setVideoPreviewMode()
    }

    /**
     * Calls reset on the controller but keeps the reference, so later visibility callbacks still
     * reach it.
     */
    private fun releaseExoVideoPlayer() = controller?.reset()

    /**
     * Chooses the mode from getUrl; with neither blockContent.url nor imageUri set, the text is
     * empty and picker mode is shown.
     */
    override fun setupBlockView(): AttachmentBlockCreator {
        super.setupBlockView()
        when {
            TextUtils.isEmpty(getUrl()) -> setPickerMode()
            else -> setImagePreviewMode()
        }
        return this
    }

    /**
     * The content url takes priority over the picked image Uri; the result is null if neither is
     * set.
     */
    private fun getUrl() = blockContent.url ?: imageUri?.toString()

    private fun setPickerMode() {
        viewHolder.mPickerLayout.visibility = View.VISIBLE
        viewHolder.mPreviewLayout.visibility = View.GONE

        // Icons are optional: an empty rendered value leaves the image view as it is.
        optionalRender(blockContent.galleryIconUrl).apply {
            if (!TextUtils.isEmpty(this)) {
                loadImage(this, viewHolder.mGalleryIcon)
            }
        }

        optionalRender(blockContent.cameraIconUrl).apply {
            if (!TextUtils.isEmpty(this)) {
                loadImage(this, viewHolder.mCameraIcon)
            }
        }

        // Resolves the borderless ripple attribute from the current theme into a resource id,
        // which is applied to both tap areas.
        val typedOutValue = TypedValue()
        viewHolder.blockView.context.theme.resolveAttribute(
            android.R.attr.selectableItemBackgroundBorderless,
            typedOutValue, true
        )
        val outValueResource = typedOutValue.resourceId

        viewHolder.rlGallery.setBackgroundResource(outValueResource)
        viewHolder.rlCamera.setBackgroundResource(outValueResource)

        // On a device reporting zero cameras, the camera area is hidden and no listener is
        // installed.
        if (Camera.getNumberOfCameras() > 0) {
            viewHolder.rlCamera.visibility = View.VISIBLE
            viewHolder.rlCamera.singleClick(2000L) {
                val cameraDialogArgs = Bundle()
                // Centre of the camera button on screen; for example, a view at (100, 400)
                // measuring 200 by 80 gives (200, 440). It is passed as the dialog's event point.
                val eventLoc = IntArray(2)
                viewHolder.rlCamera.getLocationOnScreen(eventLoc)
                eventLoc[0] = eventLoc[0] + viewHolder.rlCamera.measuredWidth / 2
                eventLoc[1] = eventLoc[1] + viewHolder.rlCamera.measuredHeight / 2

                cameraDialogArgs.putInt("FeedCameraDialogFragment#EVENT_X", eventLoc[0])
                cameraDialogArgs.putInt("FeedCameraDialogFragment#EVENT_Y", eventLoc[1])
                cameraDialogArgs.putInt("FeedCameraDialogFragment#MAX_VIDEO_RECORDING_LENGTH", blockContent.videoMaxLength)
                cameraDialogArgs.putStringArrayList("FeedCameraDialogFragment#MEDIA_SUPPORTED_TYPES_ARG", blockContent.supportedTypes)

                viewHolder.itemView.findActivity()?.let { activity ->

                    cameraDialogArgs.putParcelable(
                        "CameraDialogFragment#ClippingBackground",
                        ImageHelper.getBitmapFromView(activity.window.decorView.rootView)
                    )

                    // For permitted action
                    val callback = object : PermissionHelper.PermissionCallback {
                        // The fragment receives the prepared arguments and callbacks only once
                        // every requested permission is granted.
                        override fun onGranted() {
                            CameraDialogFragment().apply {
                                arguments = cameraDialogArgs
                                setCameraDialogCallbacks(object : CameraDialogCallbacks {
                                    // A camera photo takes the same compression path as a gallery
                                    // pick, so a failure also offers the gallery retry.
                                    override fun onImageAvailable(imageUri: Uri) {
                                        viewHolder.isVideoPost = false
                                        this@AttachmentBlockCreator.imageUri = imageUri
                                        showPreviewImage(this@AttachmentBlockCreator.imageUri)
                                    }

                                    // A camera video skips the length check and the compressing
                                    // dialog. placePreviewVideo then overwrites videoUri with the
                                    // Uri parsed from the path.
                                    override fun onVideoAvailable(videoUri: Uri, videoThumbnail: Bitmap) {
                                        viewHolder.isVideoPost = true
                                        viewHolder.videoUri = videoUri
                                        viewHolder.videoThumbnail = videoThumbnail
                                        placePreviewVideo(videoUri.path)
                                    }
                                })
                                show(activity.supportFragmentManager, "FeedCameraDialog")
                            }
                        }

                        override fun onDeclined(declinedPermissions: HashMap<Boolean, List<String>>) {
                            if (declinedPermissions[false]!!.isEmpty()) {
                                Builder(viewHolder.itemView.context).apply {
                                    setTitle("Grant permissions")
                                    setPositiveButton("Settings") { _, _ ->
                                        PermissionHelper.openApplicationSettings(activity)
                                    }
                                    setNegativeButton("Cancel", null)
                                    // The message comes from the first entry under true;
                                    // RECORD_AUDIO matches neither branch, so the dialog then has
                                    // no message.
                                    with(declinedPermissions[true]!![0]) {
                                        when {
                                            this == Manifest.permission.CAMERA -> setMessage("You have to grant Camera permissions in order to take a photo")
                                            this == Manifest.permission.WRITE_EXTERNAL_STORAGE -> setMessage("You have to grant Storage permissions in order to take a photo")
                                        }
                                    }
                                }.show()
                            }
                        }
                    }

                    // All three permissions are requested together, and onGranted runs only as a
                    // whole.
                    PermissionHelper.requestPermissions(
                        activity,
                        callback,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                    )
                }
            }
        } else {
            viewHolder.rlCamera.visibility = View.GONE
        }

        viewHolder.rlGallery.setOnClickListener {
            requestImageFromGallery()
        }
    }

    /**
     * The keys must match the ones read in restoreFromBundle; all three values come from the
     * holder, not the creator.
     */
    override fun getBundleToRestore(): Bundle = Bundle().apply {
        putParcelable("imageUri", viewHolder.imageUri)
        putParcelable("videoUri", viewHolder.videoUri)
        putParcelable("videoThumbnail", viewHolder.videoThumbnail)
    }

    override fun restoreFromBundle(bundle: Bundle) {
        // The saved values sit in a nested bundle keyed by "blocks_nav_" plus blockInputKey.
        // Without that entry, nothing is restored.
        bundle.getBundle("blocks_nav_" + blockInputKey)?.let {
            it.getParcelable<Uri>("imageUri")?.let { imageUri ->
                this.imageUri = imageUri
                // A restored image runs the full compression and caching path again.
                showPreviewImage(imageUri)
            }

            it.getParcelable<Uri>("videoUri")?.let { videoUri ->
                viewHolder.videoThumbnail = it.getParcelable<Bitmap>("videoThumbnail")
                placePreviewVideo(videoUri.encodedPath)
            }
        }
    }

    override fun unregisterFromChanges() {
        super.unregisterFromChanges()
        // LocalBroadcastManager ignores a receiver that is not registered, so this is harmless
        // after the receiver has removed itself.
        LocalBroadcastManager.getInstance(App.getInstance()).unregisterReceiver(mImageReceiver)
        releaseExoVideoPlayer()
    }

    /**
     * Hides the picker and loads getUrl into mImage when the rendered value is not empty. The
     * remove button clears all attachment state and returns to picker mode.
     */
    private fun setImagePreviewMode() {
        viewHolder.mPickerLayout.visibility = View.GONE
        viewHolder.mPreviewLayout.visibility = View.VISIBLE

        getUrl()?.let {
            optionalRender(it).apply {
                if (!TextUtils.isEmpty(this)) {
                    loadImage(this, viewHolder.mImage)
                }
            }
        }

        // Uses the photo-specific label, or the generic remove label when that one is empty.
        viewHolder.mRemoveBtn.text = optionalRender(getRemoveImageLabel(blockContent))
        viewHolder.mRemoveBtn.setOnClickListener {
            clearPreviewStatus()
            setPickerMode()
        }
    }

    /**
     * Leaves mImage untouched; removal here also resets the player before clearing state.
     */
    private fun setVideoPreviewMode() {
        viewHolder.mPickerLayout.visibility = View.GONE
        viewHolder.mPreviewLayout.visibility = View.VISIBLE

        viewHolder.mRemoveBtn.text = optionalRender(getRemoveVideoLabel(blockContent))
        viewHolder.mRemoveBtn.setOnClickListener {
            releaseExoVideoPlayer()
            clearPreviewStatus()
            setPickerMode()
        }
    }

    /**
     * Clears the creator's and the holder's copies together, so inputValue becomes an empty map
     * and getUrl returns null. The tag is left in place, but imageInput fails its null-drawable
     * check.
     */
    private fun clearPreviewStatus() {
        viewHolder.mImage.setImageDrawable(null)
        blockContent.url = null
        imageUri = null
        viewHolder.isVideoPost = false
        viewHolder.videoThumbnail = null
        viewHolder.imageUri = null
        viewHolder.videoUri = null
    }

    /**
     * Applies up to two optional directives, label colour and button gravity, to the remove
     * button.
     */
    override fun themeBlockView(): AttachmentBlockCreator = this.apply {

        with(blockDirectives) {
            if (has(THEME_LABEL_COLOR)) {
                // The template is rendered with the block values before parsing, and the !!
                // requires a colour the parser accepts.
                viewHolder.mRemoveBtn.setTextColor(
                    ThemeHelper.getInstance().parseColor(
                        renderTemplate(path(THEME_LABEL_COLOR).asText(), getRenderValues())
                    )!!
                )
            }

            if (has(THEME_BUTTON_GRAVITY)) {

                val buttonGravity = path(THEME_BUTTON_GRAVITY).asText()

                (viewHolder.mRemoveBtn.layoutParams as LinearLayout.LayoutParams).apply {
                    // Any value other than "center" or "right", including an empty one, falls back
                    // to left.
                    gravity = when (buttonGravity) {
                        "center" -> Gravity.CENTER_HORIZONTAL
                        "right" -> Gravity.RIGHT
                        else -> Gravity.LEFT
                    }
                }.also {
                    // The params are assigned back so the button picks up the changed gravity.
                    viewHolder.mRemoveBtn.layoutParams = it
                }
            }
        }
    }

    override fun onBlockVisible() {
        super.onBlockVisible()
        // Playback resumes only if a controller was created by a video preview.
        resumeVideoEventually()
    }

    private fun resumeVideoEventually() {
        controller?.play()
    }

    override fun onBlockHidden() {
        super.onBlockHidden()
        // Pauses any active video when the block leaves view.
        pauseVideoEventually()
    }

    private fun pauseVideoEventually() {
        controller?.pause()
    }

    /**
     * Holds the block's views along with the attachment state that inputValue and the restore
     * bundle read.
     */
    class AttachmentViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        var imageUri: Uri? = null
        var videoUri: Uri? = null
        var videoThumbnail: Bitmap? = null
        var isVideoPost = false

        val mPickerLayout: RelativeLayout = blockView.findViewById(R.id.rlPicker)
        val mPreviewLayout: LinearLayout = blockView.findViewById(R.id.llPreview)
        val rlGallery: RelativeLayout = blockView.findViewById(R.id.rlGallery)
        val rlCamera: RelativeLayout = blockView.findViewById(R.id.rlCamera)
        val mGalleryIcon: ImageView = blockView.findViewById(R.id.ivGallery)
        val mCameraIcon: ImageView = blockView.findViewById(R.id.ivCamera)
        val mImage: ImageView = blockView.findViewById(R.id.ivImage)
        val mRemoveBtn: Button = blockView.findViewById(R.id.btnRemove)
        val playerView: VideoPlayerView = blockView.findViewById(R.id.pvVideo)

        /**
         * Chooses the video or image map from isVideoPost; either can be an empty map when nothing
         * is attached.
         */
        override val inputValue: Any
            get() = when (isVideoPost) {
                true -> videoInput
                else -> imageInput
            }

        override val blockTitleId: Int
            get() = 0

        private val imageInput: Any
            get() = if (mImage.drawable != null && mImage.tag != null && mImage.tag.toString().isNotEmpty()) {
                val bitmap = (mImage.drawable as BitmapDrawable).bitmap
                generateImageInputParams(bitmap, mImage.tag.toString())
            } else {
                HashMap<String, Any>()
            }

        /**
         * Sends the cache path as data, with the bitmap's pixel height and width under
         * image_height and image_width.
         */
        fun generateImageInputParams(bitmap: Bitmap, savedImagePath: String): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                put("contentType", "image/jpeg")
                put("data", savedImagePath)
                put("size", HashMap<String, Any>().apply {
                    put("image_height", bitmap.height)
                    put("image_width", bitmap.width)
                })
            }
        }

        private val videoInput: Any
            get() = when (videoThumbnail) {
                null -> HashMap<String, Any>()
                else -> {
                    HashMap<String, Any>().apply {
                        videoThumbnail?.let { videoThumbnail ->

                            val imageHeight: Int
                            val imageWidth: Int

                            // Width over height; for example, 1080 by 1920 gives 0.5625, so the
                            // height becomes 1200 and the width 675. For 1920 by 1080 the width
                            // becomes 1200 and the height 675, and a square goes to the else
                            // branch as 1200 by 1200.
                            val aspectRatio: Double = videoThumbnail.width.toDouble() / videoThumbnail.height

                            // Scales the thumbnail so that its longer side is 1200 px
                            if (videoThumbnail.height > videoThumbnail.width) {
                                imageHeight = 1200
                                imageWidth = (imageHeight * aspectRatio).toInt()
                            } else {
                                imageWidth = 1200
                                imageHeight = (imageWidth / aspectRatio).toInt()
                            }

                            // If compression or caching throws, the thumbnail data is an empty
                            // string and the map is still built.
                            val thumbnailData = try {
                                val bytes = ImageHelper.compressBitmap(videoThumbnail).toByteArray()
                                ImageHelper.saveImageToCache(ByteArrayInputStream(bytes), "video_thumbnail.jpg")
                            } catch (e: Exception) {
                                ErrorLogUtil.logError(e)
                                ""
                            }

                            put("thumbnail", HashMap<String, Any>().apply {
                                put("contentType", "image/jpeg")
                                put("data", thumbnailData)
                                put("size", HashMap<String, Any>().apply {
                                    put("height", imageHeight)
                                    put("width", imageWidth)
                                })
                            })

                            // The video entry reuses the thumbnail's scaled size rather than
                            // reading the video's own dimensions.
                            try {
                                put("data", videoUri.toString())
                                put("contentType", "video/mp4")
                                put("size", HashMap<String, Any>().apply {
                                    put("height", imageHeight)
                                    put("width", imageWidth)
                                })
                            } catch (e: Exception) {
                                ErrorLogUtil.logError(e)
                            }
                        }
                    }
                }
            }
    }

    /**
     * Falls back to removeLabel when removePhotoLabel is empty.
     */
    fun getRemoveImageLabel(attachmentContent: AttachmentContent): String = when (attachmentContent.removePhotoLabel.isEmpty()) {
        true -> attachmentContent.removeLabel
        else -> attachmentContent.removePhotoLabel
    }

    /**
     * Falls back to removeLabel when removeVideoLabel is empty.
     */
    fun getRemoveVideoLabel(attachmentContent: AttachmentContent): String = when (attachmentContent.removeVideoLabel.isEmpty()) {
        true -> attachmentContent.removeLabel
        else -> attachmentContent.removeVideoLabel
    }

    companion object {
        /**
         * Keys looked up in blockDirectives by themeBlockView.
         */
        private const val THEME_BUTTON_GRAVITY = "button_gravity"
        private const val THEME_LABEL_COLOR = "color_label"
    }
}

/*
 * Video helpers built on MediaMetadataRetriever and the app instance. A thumbnail is loaded
 * through the content resolver when ApiLevel.usesScopedStorage() is true, and from a resolved file
 * path otherwise. There is also a duration check against a limit, and a transcode into the app's
 * external movies directory at the source's own width and height.
 */
package app

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Environment
import android.util.Size
import java.io.File
import common.VideoConverter as VideoTranscoder
import o.DeviceUtils as ApiLevel
import o.UriPathResolver

object VideoUtils {

    @Suppress("DEPRECATION")
    fun getThumbnail(videoUri: Uri): Bitmap? {
        var bitmap : Bitmap? = null
        // Any failure, such as an unresolvable path, yields null instead of throwing.
        try {
            val file = UriPathResolver.getPath(
                MainApplication.getInstance(),
                videoUri
            )
            bitmap = if (ApiLevel.usesScopedStorage()) {
                val videoSize = getVideoSize(videoUri)
                MainApplication.getInstance().contentResolver.loadThumbnail(videoUri, videoSize, null)
            } else {
                ThumbnailUtils.createVideoThumbnail(file, 1)
            }

        } catch (e: Exception) {

        }
        return bitmap
    }

    private fun getVideoSize(videoUri: Uri): Size {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(MainApplication.getInstance(), videoUri)

            // Missing metadata falls back to "0", giving a 0 by 0 Size rather than a parse error.
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) ?: "0"
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) ?: "0"

            return Size(width.toInt(), height.toInt())
        } finally {
            retriever.release()
        }
    }

    /**
     * Throws when the URI can't be opened or reports no duration; equal values count as not
     * longer, so 30000 against 30000 gives false.
     */
    @Throws(Exception::class)
    fun isLongerThan(uri: Uri, durationMs: Long) : Boolean{
        val context = MainApplication.getInstance()
        val retriever = MediaMetadataRetriever()
        val maxIsDyingDuration: Long
        try {
            retriever.setDataSource(context, uri)
            maxIsDyingDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toLong()
        } finally {
            retriever.release()
        }

        return maxIsDyingDuration > durationMs
    }

    fun getVideoPath(videoUri: Uri): String? {
        val rootDir = MainApplication.getInstance()
        val videosDir = File(rootDir.baseContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "ExampleApp/Videos")
        val scaledSize = getVideoSize(videoUri)

        // Output is file.mp4 under ExampleApp/Videos in the movies directory; a null result from
        // the converter becomes null.
        return VideoTranscoder.convertVideo(
            rootDir,
            videoUri,
            videosDir.path,
            "file.mp4",
            scaledSize.width,
            scaledSize.height
        )?.absolutePath

    }
}

// Stand-in for the video compressor that the app embeds, a MediaCodec transcoder that no registry
// serves and that would outgrow its callers. It does not scale or re-encode: it copies the video,
// read from a content Uri or a file path, unchanged to the destination directory under the given
// name, so that the capture flow gets its file.
package common

import android.content.Context
import android.net.Uri
import java.io.File

class VideoCompressor private constructor() {

    /**
     * Copies the video at [uri] (read through [context]) or else at [path] to [destinationDir]/[name]
     * and sets [outputFile]; false, with [outputFile] null, when there is no input or the directory
     * can't be made. The size and bitrate are not applied.
     */
    fun compress(context: Context?, uri: Uri?, path: String?, destinationDir: File, name: String,
                 width: Int, height: Int, bitrate: Int): Boolean {
        outputFile = null
        val input = when {
            uri != null -> context?.contentResolver?.openInputStream(uri)
            path != null -> File(path).inputStream()
            else -> null
        } ?: return false
        if (!destinationDir.isDirectory && !destinationDir.mkdirs()) {
            input.close()
            return false
        }
        val target = File(destinationDir, name)
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        outputFile = target
        return true
    }

    companion object {
        private val instance = VideoCompressor()

        @JvmStatic
        fun getInstance(): VideoCompressor = instance

        /** The file that the last compress call wrote, or null. */
        @JvmStatic
        @Volatile
        var outputFile: File? = null
            private set
    }
}

package common

import android.content.Context
import android.net.Uri
import java.io.File
import java.net.URISyntaxException

object VideoConverter {

    /**
     * This method converts the video at videoFilePath and returns the resulting File, or null on failure.
     *
     * @param videoFilePath  This is the path of the input video file that needs to be converted
     * @param destinationDir The directory location where the converted file needs to be placed
     * @param name           The output name of the converted video
     */
    fun convertVideo(videoFilePath: String, destinationDir: String, name: String, videoWidth: Int, videoHeight: Int): File? {
        try {
            val persistentDestination: File?

            val convertedWidth = videoWidth / 2
            val convertedHeight = videoHeight / 2

            // A false return is logged as still in progress, not as a failure. In both cases the
            // compressor's outputFile is returned.
            if (VideoCompressor.getInstance().compress(null, null, videoFilePath, File(destinationDir), name, convertedWidth, convertedHeight, 0)) {
                DebugLog.log("Video Conversion Complete")
            } else {
                DebugLog.log("Video conversion in progress")
            }
            // The result is read from shared state on VideoCompressor after compress returns. Null
            // comes back only on URISyntaxException; other exceptions propagate.
            persistentDestination = VideoCompressor.outputFile
            return persistentDestination
        } catch (e: URISyntaxException) {
            DebugLog.logError(e)
            return null
        }

    }

    /**
     * This method converts the video at videoFileUri and returns the resulting File, or null on failure.
     *
     * @param context        current Context to read the video file Uri
     * @param videoFileUri   This is the Uri of the input video file that needs to be converted
     * @param destinationDir The directory location where the converted file needs to be placed
     * @param name           The output name of the converted video
     */
    fun convertVideo(context: Context, videoFileUri: Uri, destinationDir: String, name: String, videoWidth: Int, videoHeight: Int): File? {
        try {
            val persistentDestination: File?

            val convertedWidth = videoWidth / 2
            val convertedHeight = videoHeight / 2

            // Same as the path overload, except that the input is read through the context and
            // Uri.
            if (VideoCompressor.getInstance().compress(context, videoFileUri, null, File(destinationDir), name, convertedWidth, convertedHeight, 0)) {
                DebugLog.log("Video Conversion Complete")
            } else {
                DebugLog.log("Video conversion in progress")
            }
            persistentDestination = VideoCompressor.outputFile
            return persistentDestination
        } catch (e: URISyntaxException) {
            DebugLog.logError(e)
            return null
        }

    }
}

package o

import android.content.Context
import java.io.File
import java.io.InputStream

object ImageFiles {
    /** Writes [stream] to the app's cache folder under [name]; the file. */
    @JvmStatic
    fun writeToFile(stream: InputStream, name: String, context: Context): File =
        File(context.cacheDir, name).also { file -> file.outputStream().use { stream.copyTo(it) } }
}

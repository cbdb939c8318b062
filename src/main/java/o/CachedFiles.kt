package o

import java.io.File
import java.util.Collections

/** The documents that this run of the app has in its cache (downloaded, or reused from an earlier run). */
object CachedFiles {
    private val files: MutableSet<File> = Collections.synchronizedSet(LinkedHashSet())

    @JvmStatic
    fun register(file: File) {
        files.add(file)
    }
}

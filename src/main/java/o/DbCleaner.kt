package o

import java.io.File
import java.io.IOException

/**
 * Removes the database files that earlier installs kept in the app's external "db" folder
 * (Injection runs it once).
 */
object DbCleaner {
    @JvmStatic
    fun clean(dir: File) {
        dir.listFiles()?.forEach {
            if (!it.deleteRecursively()) throw IOException("Unable to delete ${it.path}")
        }
    }
}

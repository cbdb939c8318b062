package core

import android.net.Uri
import androidx.core.content.FileProvider
import app.AppContextStore
import java.io.File

object FileUris {
    /** The file's content uri from the app's file provider (named in the manifest). */
    @JvmStatic
    fun fromFile(file: File): Uri {
        val context = AppContextStore.getInstance().context
        return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    }
}

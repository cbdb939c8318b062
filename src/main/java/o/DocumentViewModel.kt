/*
 * Resolves a document's location to a local PDF file and publishes it through pdfFile. The init
 * block may first rebuild the location through a builder resolved at runtime. A background
 * coroutine then picks a file target from the rendered docLocation, and either reuses an existing
 * file or downloads one with openStream and registers it with CachedFiles. Errors in the coroutine
 * are logged by ExceptionHandler, and Factory lets a ViewModelProvider create the model for a
 * given DocumentNavDoc.
 */
package o

import common.ClassResolver
import android.content.Context
import android.os.Environment
import android.text.TextUtils
import android.view.ViewConfiguration
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.prirero.android.models.enums.UriScheme
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.utils.RenderValues
import app.AppContextStore
import common.ErrorLogger
import common.ServiceLocator
import core.TemplateRenderer
import java.io.File
import java.io.InputStream
import java.net.URI
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Request
import okio.buffer
import okio.sink
import okio.source

class DocumentViewModel(
    val navDocument: DocumentNavDoc,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : ViewModel() {

    /**
     * Receives the file once it is ready, or null when no download stream could be opened;
     * postValue is used because the value is set from the background coroutine.
     */
    var pdfFile: MutableLiveData<File?> = MutableLiveData()

    init {
        val event = ServiceLocator.activeEventHolder().activeEvent
        var fqn = navDocument.docLocation
        fqn?.let { location ->
            val hasNodeUrl = location.contains(event.nodeUrl)
            val isApi = location.contains("/api/")
            val isRemote = location.contains("https://") || location.contains("http://")
            // non-http locations and node locations outside /api/ are rebuilt from the node URL, event id and first/last path parts
            if ((hasNodeUrl || !isRemote) && (!isApi || !isRemote)) {
                // Only the first and last segments are passed on, so "a/b/c.pdf" gives "a" and
                // "c.pdf".
                val res = location.split("/")
                val nodeUrl = event.nodeUrl
                val eid = event.eid
                val first = res.firstOrNull() ?: ""
                val last = res.lastOrNull() ?: ""
                fqn = try {
                    val cpuTime = android.os.Process.getElapsedCpuTime()
                    // the URL builder class is resolved at runtime and its static write method is called by name
                    (ClassResolver.resolve(
                        (1 - cpuTime.compareTo(0L)).toChar(),
                        ViewConfiguration.getLongPressTimeout() shr 16,
                        TextUtils.indexOf("", '0', 0, 0) + 18
                    ) as Class<*>)
                        .getMethod("write", String::class.java, String::class.java, String::class.java, String::class.java)
                        .invoke(null, nodeUrl, eid, first, last) as String?
                } catch (e: Throwable) {
                    // Reflection wraps the builder's own exception in an
                    // InvocationTargetException, so the cause is rethrown to surface the real
                    // error.
                    throw e.cause ?: e
                }
            }
        }

        // Runs with the location, rebuilt or not; nothing is loaded when docLocation is null.
        fqn?.let { fqn ->
            viewModelScope.launch(ExceptionHandler(CoroutineExceptionHandler) + dispatcher) {
                val context: Context = AppContextStore.getInstance().context
                // The external cache is used only while external storage is mounted.
                val cacheDirectory = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                    context.externalCacheDir
                } else {
                    context.cacheDir
                }
                // The target file is chosen from the rendered docLocation, while the download
                // below reads from fqn.
                val uri: String = TemplateRenderer.execute(navDocument.docLocation, RenderValues())
                var file = when (UriScheme.fromUriString(uri)) {
                    UriScheme.FILE -> File(URI(uri))
                    // Remote and unknown schemes go to the cache directory, under a name derived
                    // from the title.
                    UriScheme.HTTP, UriScheme.HTTPS, UriScheme.UNDEFINED -> File(cacheDirectory, toPdfFileName(navDocument.title))
                }

                pdfFile.postValue(when {
                    file.exists() && !navDocument.isNoCache -> { // existing file is reused unless the document asks for no cache
                        CachedFiles.register(file)
                        file
                    }
                    else -> {
                        // Any other case, including isNoCache, downloads afresh and overwrites the
                        // file.
                        val stream = openStream(location = fqn)
                        if (stream != null) {
                            try {
                                stream.use { input ->
                                    file.sink().buffer().use { sink ->
                                        sink.writeAll(input.source())
                                        sink.flush()
                                        sink.close()
                                    }
                                }
                            } catch (e: Throwable) {
                                // A partly written file is deleted so that a later load does not
                                // reuse it as a cached copy.
                                file.delete()
                                throw e
                            }
                            CachedFiles.register(file)
                            file
                        } else {
                            // A null stream leaves any existing file in place and posts null.
                            null
                        }
                    }
                })
            }
        }
    }

    companion object {
        /**
         * Whitespace, dots, slashes, backslashes and dashes each become an underscore, and an
         * empty title falls back to pdf_file; "My Doc.v2" gives "My_Doc_v2.pdf".
         */
        fun toPdfFileName(title: String) = "${"[\\s./\\\\\\p{Pd}]".toRegex().replace(if (title.isNotEmpty()) title else "pdf_file", "_")}.pdf"
    }

    class Factory(private val navDoc: DocumentNavDoc) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DocumentViewModel(navDoc) as T
        }
    }

    /**
     * It is given CoroutineExceptionHandler as its key, so the coroutine finds it as its exception
     * handler and uncaught errors are logged rather than crashing.
     */
    class ExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ErrorLogger.log(exception)
        }
    }

    /**
     * The body stream is returned only for a successful status code; error statuses, request and
     * transport errors turn into null.
     */
    private fun openStream(location: String): InputStream? = try {
        ServiceLocator.httpClient().newCall(Request.Builder().url(location).build()).execute().let { response ->
            if (response.isSuccessful) {
                response.body?.byteStream()
            } else {
                response.close()
                null
            }
        }
    } catch (e: Exception) {
        ErrorLogger.log(e)
        null
    }
}

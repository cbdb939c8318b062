/*
 * Builds Android share intents from a list of typed items or from a single image URL, and starts a
 * chooser for them from a fragment's activity. Remote images are downloaded into a cache
 * subdirectory and exposed as content URIs by cacheFileAndGetUri, which reports every failure and
 * returns null, so callers simply drop that item. Both share methods launch on the injected scope,
 * collect extras and a MIME type, then call grantUriPermissions on the plain intent before
 * starting the chooser.
 */
package com.prirero.android.helpers

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.fragment.app.Fragment
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.InputStream
import okhttp3.Request
import common.ActivityResults
import common.ServiceLocator as AppDependencies
import o.FileUtils.saveToCacheDir as createCacheSubDirFile
import core.DispatcherProvider.background as defaultDispatcher
import o.FileUtils.getUriForFile as fileToUri
import o.ErrorReporter
import o.ImageLoader

/**
 * The HTTP fetch runs on dispatcher, while the share methods launch on scope; both default to
 * application-wide instances.
 */
class ShareHelper(
    val scope: CoroutineScope = AppDependencies.getApplicationScope(),
    private val dispatcher: CoroutineDispatcher = defaultDispatcher()
) {
    /**
     * Subdirectory name passed with every download, so all files cached by this helper go into one
     * folder.
     */
    private val cacheFilesDir = "cache_files"

    // Reports uncaught coroutine failures.
    class ErrorHandler(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        /**
         * Because the key comes from the caller, this element takes the slot of whatever context
         * element is registered under that key.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ErrorReporter.report(exception)
        }
    }

    /**
     * Each string field is read from params by key unless passed explicitly, and typeEnum is
     * derived from type.
     */
    class SharedItem(
        params: Map<String, String>,
        val type: String = CouchTyper.toString(params["type"]),
        val mime_type: String = CouchTyper.toString(params["mime_type"]),
        val content: String = CouchTyper.toString(params["content"]),
        val filename: String = CouchTyper.toString(params["filename"]),
        val typeEnum: Type = Type.fromString(type)
    ) {
        enum class Type(private val type: String) {
            TEXT("text"), URL("url"), IMAGE("image"), UNKNOWN("");

            companion object {
                /**
                 * The match ignores case, so "Image" gives IMAGE; null or an unmatched string
                 * falls through to UNKNOWN.
                 */
                fun fromString(type: String?): Type {
                    values().forEach {
                        if (it.type.equals(type, ignoreCase = true)) {
                            return it
                        }
                    }
                    return UNKNOWN
                }
            }
        }
    }

    /**
     * Reads "title" and a "data" list of item maps from params; text and URL items become one text
     * extra, and image items become stream URIs.
     */
    fun shareExternal(fragment: Fragment, params: Map<String, Any>) {
        scope.launch {
            val title = CouchTyper.toString(params["title"])
            val data = CouchTyper.asList<Map<String, String>>(params["data"])
            // The action depends on the item count, not on the file count: two text items still
            // give ACTION_SEND_MULTIPLE, with no stream list.
            val action = if (data.size > 1) {
                Intent.ACTION_SEND_MULTIPLE
            } else {
                Intent.ACTION_SEND
            }
            val intent = Intent(action)
            val textContent = StringBuilder()

            val notImages = arrayListOf<Uri>()
            val mimeTypes = HashSet<String>()
            data.forEach {
                val item = SharedItem(it)
                when (item.typeEnum) {
                    SharedItem.Type.URL -> {
                        val url = item.content
                        // The suffix check is case-sensitive and checks the whole string, so
                        // "a.PNG" or "x.jpg?w=1" is shared as text instead of downloaded.
                        if (url.isNotEmpty() && (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".jpeg"))) {
                            // A failed download yields null, and the item then leaves no trace in
                            // the intent.
                            cacheFileAndGetUri(url, item.filename)?.let { notImages.add(it) }
                        } else {
                            textContent.append(item.content)
                            textContent.append("\n")
                        }
                    }
                    SharedItem.Type.TEXT -> {
                        textContent.append(item.content)
                        textContent.append("\n")
                    }
                    SharedItem.Type.IMAGE -> {
                        // IMAGE content is treated as a URL to fetch, named by the item's filename
                        // if one is given.
                        cacheFileAndGetUri(item.content, item.filename)?.let { notImages.add(it) }
                    }
                    else -> { }
                }

                // MIME types are gathered from every item, including UNKNOWN ones and items whose
                // download failed.
                if (item.mime_type.isNotEmpty()) {
                    mimeTypes.add(item.mime_type)
                }
            }

            // Each text or URL item adds its own line with a trailing newline.
            if (textContent.toString().isNotEmpty()) {
                intent.putExtra(Intent.EXTRA_TEXT, textContent.toString())
            }

            if (notImages.isNotEmpty()) {
                // ACTION_SEND is only chosen for at most one item, so first() loses nothing there.
                if (action == Intent.ACTION_SEND) {
                    intent.putExtra(Intent.EXTRA_STREAM, notImages.first())
                } else {
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, notImages)
                }
                // Assignment replaces any earlier flags on this intent.
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }

            if (mimeTypes.size > 1) {
                intent.type = "*/*"
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
            } else {
                intent.type = mimeTypes.firstOrNull() ?: "*/*"
            }

            val chooser = Intent.createChooser(intent, title)
            // Grants are made for the packages that resolve the share intent before the chooser is started.
            grantUriPermissions(fragment, intent, notImages)
            // When results are disabled, the downloads and grants still happen, but no chooser is
            // shown; a detached fragment also starts nothing.
            if (ActivityResults.isActivityResultEnabled()) {
                fragment.activity?.startActivityForResult(
                    chooser,
                    27083
                )
            }
        }
    }

    /**
     * text serves as subject, body, chooser title and cached file name.
     */
    fun shareImage(url: String, text: String, fragment: Fragment) {
        scope.launch {
            // A failed download ends the coroutine without showing anything.
            val uri = cacheFileAndGetUri(url, text) ?: return@launch
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_SUBJECT, text)
            intent.putExtra(Intent.EXTRA_TEXT, text)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            val chooser = Intent.createChooser(intent, text)
            grantUriPermissions(fragment, intent, listOf<Uri>(uri))
            if (ActivityResults.isActivityResultEnabled()) {
                fragment.activity?.startActivityForResult(
                    chooser,
                    27083
                )
            }
        }
    }

    /**
     * The inner try covers the network call on dispatcher; the outer one covers URL normalization,
     * saving and URI creation, so every error is reported and gives null.
     */
    suspend fun cacheFileAndGetUri(url: String, fileName: String?): Uri? {
        return try {
            val normalizedUrl = ImageLoader.generateWebAttachmentUrl(url, AppDependencies.activeEventHolder())
            val fileStream: InputStream? =
                withContext(dispatcher) {
                    try {
                        val request = Request.Builder().url(normalizedUrl).build()
                        val response = AppDependencies.httpClient().newCall(request).execute()
                        // An unsuccessful response is closed here, since its body is never handed
                        // on.
                        if (!response.isSuccessful) {
                            response.close()
                            return@withContext null
                        }
                        val body = response.body
                        body?.byteStream()
                    } catch (error: Exception) {
                        ErrorReporter.report(error)
                        null
                    }
                }

            fileStream?.let {
                val sharedFileName = flatFileName(
                    if (fileName.isNullOrEmpty()) {
                        url
                    } else {
                        fileName
                    }
                )

                val file = createCacheSubDirFile(it, cacheFilesDir, sharedFileName)
                fileToUri(file)
            }
        } catch (error: Exception) {
            ErrorReporter.report(error)
            null
        }

    }

    private fun flatFileName(name: String): String {
        val flat = name.replace("/", "_")
        // Without slashes a name can't leave the folder, and "." or ".." become "_" or "__" so
        // they can't name the folder itself or its parent.
        return if (flat == "." || flat == "..") flat.replace(".", "_") else flat
    }

    companion object {
        /**
         * Queries the share intent, not the chooser, and grants read and write on every URI to
         * each resolved package; a detached fragment or an empty URI list grants nothing.
         */
        fun grantUriPermissions(fragment: Fragment, intent: Intent, uris: List<Uri>) {
            val context = fragment.context ?: return
            val packageManager = context.packageManager ?: return
            packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)?.let {
                it.forEach { resolveInfo ->
                    val packageName = resolveInfo.activityInfo.packageName
                    uris.forEach { uri ->
                        context.grantUriPermission(
                            packageName,
                            uri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    }
                }
            }
        }
    }
}

package o

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

object UriPathResolver {

    /**
     * Get a file path from a Uri. This will get the the path for Storage Access
     * Framework Documents, as well as the _data field for the MediaStore and
     * other file-based ContentProviders.
     *
     * @param context The context.
     * @param uri The Uri to query.
     */
    fun getPath(context: Context, uri: Uri): String {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // A download document id that does not parse as a Long yields "".
            if (DownloadProviderAuthority == uri.authority) {
                val id: String = DocumentsContract.getDocumentId(uri)
                val longId: Long = id.toLongOrNull() ?: return ""

                val contentUri: Uri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        longId)
                return queryDataColumn(context, contentUri, null, null)
            } else if (MediaProviderAuthority == uri.authority) {
                val documentId: String = DocumentsContract.getDocumentId(uri)
                // The document id has the form "type:id". An id without ':' makes split[1] throw
                // ArrayIndexOutOfBoundsException.
                val split: Array<String> = documentId.split(":").toTypedArray()
                val type: String = split[0]
                val contentUri: Uri
                contentUri = when (type) {
                    "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> Uri.EMPTY
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])
                return queryDataColumn(context, contentUri, selection, selectionArgs)
            } else if (ExternalStorageProviderAuthority == uri.authority) {
                val documentId: String = DocumentsContract.getDocumentId(uri)
                val split: Array<String> = documentId.split(":").toTypedArray()
                // Only the primary volume is mapped, to the external storage root plus the part
                // after ':'. Other volumes fall through to "".
                if ("primary".equals(split[0], ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            }

        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            var data: String? = queryDataColumn(context, uri, null, null)
            if (data == null
                    && (GooglePhotosAuthority == uri.authority || GoogleContentProviderAuthority == uri.authority)) {
                data = uri.lastPathSegment
            }
            if (data != null) {
                return data
            }
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            // A file URI without a path yields "".
            return uri.path ?: return ""
        }

        return ""
    }

    private fun queryDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String {
        // A null cursor or an empty result returns the literal string "null", not a Kotlin null.
        var path = "null"
        var cursor: Cursor? = null
        val columns = arrayOf(MediaStore.Video.VideoColumns.DATA)
        try {
            cursor = context.contentResolver.query(uri, columns, selection, selectionArgs, null)
            if (cursor == null || !cursor.moveToFirst()) {
                return "null"
            }
            val columnIndex: Int
            // Throws IllegalArgumentException if the provider has no _data column.
            columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA)
            path = cursor.getString(columnIndex) ?: "null"
            return path
        } finally {
            // The cursor is closed on every path, including the early return.
            cursor?.close()
        }
    }

    /**
     * Pick extension from a given name. It will look for the last occurrence of `.`
     * and cut string from it to the end.
     *
     * @param fileName The name of the file to fetch the extension from.
     * @return The extension including the dot, or an empty string if the name has no dot.
     */
    @JvmStatic
    fun extension(fileName: String): String {
        // "archive.tar.gz" gives ".gz", and "name." gives ".". A dot inside a directory part of a
        // path also counts.
        val idx: Int = fileName.lastIndexOf(".")
        return if (idx >= 0) {
            fileName.substring(idx)
        } else ""
    }

    /** Authority of the Google Photos content provider */
    private val GoogleContentProviderAuthority: String = "com.google.android.apps.photos.contentprovider"

    /** Authority of the Google Photos content */
    private val GooglePhotosAuthority: String = "com.google.android.apps.photos.content"

    /** Authority of the Android Downloads Provider */
    private val DownloadProviderAuthority: String = "com.android.providers.downloads.documents"

    /** Authority of the Android Media Provider */
    private val MediaProviderAuthority: String = "com.android.providers.media.documents"

    /** Authority of the Android External Storage Provider */
    private val ExternalStorageProviderAuthority: String = "com.android.externalstorage.documents"
}

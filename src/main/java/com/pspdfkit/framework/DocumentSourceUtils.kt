package com.pspdfkit.framework

import android.net.Uri

/** Helpers for building document sources. */
object DocumentSourceUtils {

    /** The value at the index, or null when the list is null or shorter. */
    @JvmStatic
    fun getAtIndex(values: List<String?>?, index: Int): String? = values?.getOrNull(index)

    /** The document's title taken from its uri: the last path segment. */
    @JvmStatic
    fun getTitle(uri: Uri): String? = uri.lastPathSegment
}

package com.prirero.android.models.enums

import android.net.Uri

/** The scheme of a document's location: a local file, or one to download (an unknown scheme is treated as one). */
enum class UriScheme(private val scheme: String) {
    FILE("file"),
    HTTP("http"),
    HTTPS("https"),
    UNDEFINED("");

    companion object {
        @JvmStatic
        fun fromUriString(uri: String?): UriScheme {
            val scheme = uri?.let { Uri.parse(it).scheme } ?: return UNDEFINED
            return values().firstOrNull { it != UNDEFINED && it.scheme.equals(scheme, ignoreCase = true) } ?: UNDEFINED
        }
    }
}

package network

import okhttp3.HttpUrl.Companion.toHttpUrl

/** Builds a URL from a base and query parameters, encoded. */
object UrlBuilder {
    fun buildUrl(baseUrl: String, params: Map<String, String>): String =
        baseUrl.toHttpUrl().newBuilder().apply { params.forEach { (name, value) -> addQueryParameter(name, value) } }.build().toString()
}

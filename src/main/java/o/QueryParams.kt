package o

import okhttp3.HttpUrl.Companion.toHttpUrl

/** The URL with the parameters added to its query; null or no parameters leave it as it is. */
fun String.withQueryParams(params: Map<String, String>?): String {
    if (params.isNullOrEmpty()) return this
    val builder = toHttpUrl().newBuilder()
    params.forEach { (key, value) -> builder.addQueryParameter(key, value) }
    return builder.build().toString()
}

/*
 * Joins three string parts into a URL through a reflectively found static method named write. It
 * then fetches audio data on the fetcher's dispatcher, and the caller suspends until that untyped
 * result returns.
 */
package app

import common.ClassResolver
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import kotlinx.coroutines.withContext

internal suspend inline fun audioUrlFetch(
    firstPart: String,
    secondPart: String,
    thirdPart: String,
    coordinator: FetchCoordinator,
    params: Map<*, *>?
): Any? {
    // The URL builder is resolved at runtime; a failed call is rethrown without its reflection wrapper.
    val url = try {
        (ClassResolver.resolve(
            (-1 - TextUtils.indexOf("", '0', 0)).toChar(),
            View.resolveSizeAndState(0, 0, 0),
            17 - (ViewConfiguration.getFadingEdgeLength() shr 16)
        ) as Class<*>).getMethod("write", String::class.java, String::class.java, String::class.java)
            .invoke(null, firstPart, secondPart, thirdPart) as String
    } catch (e: Throwable) {
        throw e.cause ?: e
    }
    val fetcher = coordinator.fetcher
    // Reading the fetcher once keeps the dispatcher switched to and the object doing the audio
    // fetch the same instance.
    return withContext(fetcher.dispatcher) { fetcher.fetchAudio(url, params) }
}

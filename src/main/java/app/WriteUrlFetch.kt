/*
 * Builds a URL with the same three-argument write method that audio URLs use, then fetches write
 * data on the fetcher's dispatcher. The caller suspends until that untyped result returns.
 */
package app

import common.ClassResolver
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import kotlinx.coroutines.withContext

internal suspend inline fun WriteUrlFetch(
    firstPart: String,
    secondPart: String,
    coordinator: FetchCoordinator,
    params: Map<*, *>?
): Any? {
    // The URL builder is resolved at runtime; a failed call is rethrown without its reflection wrapper.
    val url = try {
        (ClassResolver.resolve(
            ExpandableListView.getPackedPositionGroup(0L).toChar(),
            TextUtils.indexOf("", "", 0, 0),
            17 - (ViewConfiguration.getFadingEdgeLength() shr 16)
        ) as Class<*>).getMethod("write", String::class.java, String::class.java, String::class.java)
            .invoke(null, firstPart, secondPart, secondPart) as String
    } catch (e: Throwable) {
        throw e.cause ?: e
    }
    val fetcher = coordinator.fetcher
    return withContext(fetcher.dispatcher) { fetcher.fetchWrite(url, params) }
}

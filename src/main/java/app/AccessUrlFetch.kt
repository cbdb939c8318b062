/*
 * Joins two string parts into a URL through a static method found by reflection. It then fetches
 * access data on the fetcher's own dispatcher. The caller suspends until that untyped result
 * returns.
 */
package app

import common.ClassResolver
import android.os.SystemClock
import android.view.ViewConfiguration
import kotlinx.coroutines.withContext

internal suspend inline fun AccessUrlFetch(
    firstPart: String,
    secondPart: String,
    coordinator: FetchCoordinator,
    params: Map<*, *>?
): Any? {
    // The URL builder is resolved at runtime; a failed call is rethrown without its reflection wrapper.
    val url = try {
        // The elapsed time's sign minus one gives the second resolver argument: -2, -1 or 0 for
        // negative, zero or positive readings.
        val elapsed = SystemClock.elapsedRealtimeNanos()
        (ClassResolver.resolve(
            (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
            (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) - 1,
            17 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
        ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java)
            .invoke(null, firstPart, secondPart) as String
    } catch (e: Throwable) {
        throw e.cause ?: e
    }
    val fetcher = coordinator.fetcher
    // Reading the fetcher once keeps the dispatcher and the fetching object the same instance.
    return withContext(fetcher.dispatcher) { fetcher.fetchAccess(url, params) }
}

/*
 * Sends a GET with no body through the data repository, reporting any non-cancellation exception
 * instead of propagating it.
 */
package com.prirero.android.fragments

import core.DataRepository
import kotlin.coroutines.cancellation.CancellationException
import o.ErrorReporter as ErrorHandler

internal suspend inline fun BlocksListNavFragment.loadMoreGet(
    provider: DataRepository,
    url: String,
    headers: Map<String, Any>,
    b: Boolean
) {
try {
    provider.request(
        "GET",
        url,
        null,
        headers,
        b
    )
} catch (e: CancellationException) {
    // Rethrown so that coroutine cancellation is not swallowed by the catch below.
    throw e
} catch (e: Exception) {
    ErrorHandler.handle(e)
}
}

/*
 * Posts a body map with headers through the repository's post call, reporting ordinary exceptions
 * instead of letting them escape.
 */
package com.prirero.android.fragments

import core.DataRepository
import kotlin.coroutines.cancellation.CancellationException
import o.ErrorReporter as ErrorHandler

internal suspend inline fun BlocksListNavFragment.loadMorePost(
    provider: DataRepository,
    url: String,
    body: Map<String, Any>,
    headers: Map<String, Any>,
    b: Boolean
) {
try {
    provider.post(
        "POST",
        url,
        body,
        headers,
        b
    )
} catch (e: CancellationException) {
    // Cancellation must propagate, or the cancelled coroutine would carry on as if nothing
    // happened.
    throw e
} catch (e: Exception) {
    ErrorHandler.handle(e)
}
}

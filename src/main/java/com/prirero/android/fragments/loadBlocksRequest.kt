package com.prirero.android.fragments

import core.DataRepository
import core.request
import kotlin.coroutines.cancellation.CancellationException
import o.ErrorReporter as ErrorReporting

suspend fun loadBlocksRequest(
    apiClient: DataRepository,
    url: String,
    headers: Map<String?, String?>?,
    params: Map<String?, Any?>?,
    withToken: Boolean
) {
    // Cancellation propagates; any other Exception is reported and swallowed, so callers never see failures.
    try {
        apiClient.request("POST", url, headers, params, withToken)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ErrorReporting.Reporter.report(e)
    }
}

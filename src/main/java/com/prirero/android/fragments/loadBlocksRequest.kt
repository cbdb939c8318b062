package com.prirero.android.fragments

import core.DataRepository as ApiClient
import core.request
import o.ErrorReporter as ErrorReporting

suspend fun loadBlocksRequest(
    apiClient: ApiClient,
    url: String,
    headers: Map<String?, String?>?,
    params: Map<String?, Any?>?,
    withToken: Boolean
) {
    // Any Exception is reported and swallowed, so callers never see failures.
    try {
        apiClient.request("POST", url, headers, params, withToken)
    } catch (e: Exception) {
        ErrorReporting.Reporter.report(e)
    }
}

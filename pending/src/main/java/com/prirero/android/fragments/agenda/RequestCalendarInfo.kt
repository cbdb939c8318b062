package com.prirero.android.fragments.agenda

import o.ApiClient
import o.ErrorReporter

/**
 * Fires the POST and discards the response; failures go to ErrorReporter and never reach the
 * caller.
 */
private suspend fun ApiClient.requestCalendarInfo(endpoint: String, bodyWithRequiredParams: Map<*, *>?, additionalHeaders: Map<String, String>, cache: Boolean) {
    try {
        request("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache)
    } catch (e: Exception) {
        ErrorReporter.report(e)
    }
}

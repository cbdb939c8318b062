/*
 * Sends one GET to the url through the DataRepository request helper, with optional headers and
 * the authentication flag, and discards the response. Exceptions are reported through
 * ErrorReporter instead of being thrown.
 */
package com.prirero.android.bottombar

import core.DataRepository
import core.request
import o.ErrorReporter

class GetSourceRequest(
    private val client: DataRepository,
    private val url: String,
    private val headers: Map<String, String>?,
    private val authenticated: Boolean
) {
    // The third request argument is left at its default value.
    suspend fun run() {
        try {
            client.request("GET", url, headers = headers, authenticated = authenticated)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }
}

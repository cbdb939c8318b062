/*
 * Sends one POST, with optional headers and body, through the DataRepository request helper,
 * passing the arguments by position and ignoring the response.
 */
package com.prirero.android.bottombar

import core.DataRepository
import core.request
import o.ErrorReporter

class PostSourceRequest(
    private val client: DataRepository,
    private val url: String,
    private val headers: Map<String, String>?,
    private val body: Map<String, Any?>?,
    private val authenticated: Boolean
) {
    // Request failures are logged and not propagated.
    suspend fun run() {
        // Only Exception is caught, so Errors still reach the caller.
        try {
            client.request("POST", url, headers, body, authenticated)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }
}

/*
 * Sends a POST and drops the response; any Exception is logged instead of reaching the caller.
 */
package com.prirero.android.models.block

import common.ErrorLogger
import core.DataRepository

suspend fun DataRepository.remoteActionQuietly(
    endpoint: String,
    body: Map<String, Any>,
    headers: Map<String, String>,
    cache: Boolean
) {
    try {
        fetch("POST", endpoint, body, headers, cache)
    } catch (e: Exception) {
        ErrorLogger.log(e)
    }
}

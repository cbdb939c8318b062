/*
 * Takes a collector like the other fetch steps, but only sends one GET through the repository with
 * the configured headers and cache flag and drops the response.
 */
package com.prirero.android.models.ds

import kotlinx.coroutines.flow.FlowCollector
import core.DataRepository
import common.ErrorLogger

class ReadOrReport(
    private val client: DataRepository,
    private val endpoint: String,
    private val additionalHeaders: MutableMap<String, String>,
    private val cache: Boolean
) {
    // Performs the request without emitting; failures are reported instead of rethrown.
    suspend operator fun invoke(values: FlowCollector<Any?>) {
        try {
            client.fetch("GET", endpoint, null, additionalHeaders, cache)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}

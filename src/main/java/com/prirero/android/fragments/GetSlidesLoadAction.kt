/*
 * Issues a GET through the repository, sending empty headers when none are given and passing
 * followRedirect as useCache. Any Exception is reported and swallowed.
 */
package com.prirero.android.fragments

import core.DataRepository as DataSourceRepository
import o.ErrorReporter

class GetSlidesLoadAction(
    private val repo: DataSourceRepository,
    private val url: String,
    private val headers: Map<String, String>?,
    private val followRedirect: Boolean
) {
    suspend operator fun invoke() {
        try {
            repo.fetch("GET", url, headers = headers ?: emptyMap(), useCache = followRedirect)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }
}

/*
 * POSTs params and headers to url through the repository, passing followRedirect as the last
 * argument. Any Exception is reported and swallowed so the caller continues.
 */
package com.prirero.android.fragments

import core.DataRepository as DataSourceRepository
import o.ErrorReporter

class PostSlidesLoadAction(
    private val repo: DataSourceRepository,
    private val url: String,
    private val headers: Map<String, String>,
    private val params: Map<String, Any>,
    private val followRedirect: Boolean
) {
    suspend operator fun invoke() {
        try {
            repo.fetch("POST", url, params, headers, followRedirect)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }
}

package com.prirero.android.fragments

import shared.ErrorReporter

class LoadErrorHandler {
    /**
     * Only reports the error. Nothing is rethrown or shown here.
     */
    suspend operator fun invoke(error: Throwable) {
        ErrorReporter.report(error)
    }
}

package com.prirero.android.bottombar

import shared.AppLog

class FetchSourceErrorHandler {
    /**
     * Only reports the error. It is neither rethrown nor recovered from.
     */
    fun handle(error: Throwable) {
        AppLog.report(error)
    }
}

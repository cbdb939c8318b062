/*
 * Logs a failed slides load through ErrorLogger without rethrowing it.
 */
package com.prirero.android.fragments

import common.ErrorLogger

class LoadErrorHandler {
    suspend operator fun invoke(error: Throwable) {
        ErrorLogger.log(error)
    }
}

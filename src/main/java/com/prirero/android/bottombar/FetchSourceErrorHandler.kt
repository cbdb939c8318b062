/*
 * Hands each error to ErrorLogger.log and emits nothing in its place.
 */
package com.prirero.android.bottombar

import common.ErrorLogger

class FetchSourceErrorHandler {
    fun handle(error: Throwable) {
        ErrorLogger.log(error)
    }
}

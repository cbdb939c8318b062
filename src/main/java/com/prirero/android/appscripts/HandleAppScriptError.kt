/*
 * Logs the error, then passes it to the callback when one is given.
 */
package com.prirero.android.appscripts

import common.ErrorLogger

internal fun handleAppScriptError(
    throwable: Throwable,
    errorCallback: ((Throwable) -> Unit)?,
) {
    ErrorLogger.log(throwable)
    errorCallback?.run {
        invoke(throwable)
    }
}

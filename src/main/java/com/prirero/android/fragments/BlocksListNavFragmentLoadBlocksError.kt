/*
 * Passes any throwable, including cancellation, straight to the error handler.
 */
package com.prirero.android.fragments

import o.ErrorReporter as ErrorHandler

internal suspend inline fun BlocksListNavFragment.loadBlocksError(
    e: Throwable
) {
    ErrorHandler.handle(e)
}

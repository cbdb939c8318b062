/*
 * Implements a coroutine exception handler as a context element, so a coroutine context holding it
 * sends uncaught exceptions to ErrorLogger.
 */
package com.prirero.android.fragments.dialogs.feed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import common.ErrorLogger

/**
 * Hands uncaught coroutine exceptions to [ErrorLogger.log].
 */
class CameraDialogErrorHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {

    /**
     * The context argument is ignored, so every exception is logged the same way.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ErrorLogger.log(exception)
    }
}
